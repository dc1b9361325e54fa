/*
 * Base for a Kotlin continuation: resuming runs invokeSuspend on the incoming result and forwards
 * its outcome, or any thrown error as a failure, to the completion.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

/** Frame of a suspended call: resuming runs invokeSuspend and hands its outcome to the completion. */
public abstract class SuspendFrame implements Continuation<Object> {
    public final Continuation completion;

    protected SuspendFrame(Continuation completion) {
        this.completion = completion;
    }

    public abstract Object invokeSuspend(Object result);

    @Override
    public CoroutineContext getContext() {
        return this.completion.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        Object outcome;
        try {
            outcome = invokeSuspend(result);
            // COROUTINE_SUSPENDED means this frame will be resumed again later, so the completion
            // must not be resumed yet.
            if (outcome == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return;
            }
        } catch (Throwable t) {
            outcome = ResultKt.createFailure(t);
        }
        this.completion.resumeWith(outcome);
    }
}
