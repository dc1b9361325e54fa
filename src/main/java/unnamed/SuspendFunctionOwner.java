package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;

/** Owner of a suspend function in static form; a resumed SuspendContinuation re-enters it. */
public final class SuspendFunctionOwner {
    /** A frame of this owner whose label has the sign bit set continues with its result; a fresh call ends at once. */
    static Object resume(SuspendFunctionOwner owner, SuspendFrame continuation) {
        if (continuation instanceof SuspendContinuation) {
            SuspendContinuation frame = (SuspendContinuation) continuation;
            if (frame.owner == owner && frame.label < 0) {
                frame.label &= Integer.MAX_VALUE;
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            }
        }
        return Unit.INSTANCE;
    }
}
