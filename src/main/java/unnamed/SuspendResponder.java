package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Owner of the suspend function respond; a resumed SuspendResponderContinuation re-enters it. */
public final class SuspendResponder {
    /** A frame of this owner whose label has the sign bit set continues with its result; a fresh call ends at once. */
    public Object respond(Object argument, Continuation continuation) {
        if (continuation instanceof SuspendResponderContinuation) {
            SuspendResponderContinuation frame = (SuspendResponderContinuation) continuation;
            if (frame.owner == this && frame.label < 0) {
                frame.label &= Integer.MAX_VALUE;
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            }
        }
        return Unit.INSTANCE;
    }
}
