/*
 * Starts a suspend block whose completion continuation settles a future: a Result.Failure fails
 * the future with its exception, and any other result completes it. The block first resumes on the
 * executor of the context's dispatcher element, or on the calling thread when the context has
 * none.
 */
package unnamed;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Launches a suspend block in a context and gives its outcome as a future. */
public final class FutureLaunchers {
    public static ListenableFutureHolder launch(CoroutineContext context, CoroutineLambda block) {
        ShutdownCause future = new ShutdownCause();
        Continuation<Object> completion = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return context;
            }

            @Override
            public void resumeWith(Object result) {
                if (result instanceof Result.Failure) {
                    future.fail(((Result.Failure) result).exception);
                } else {
                    future.complete(result);
                }
            }
        };
        // No receiver is passed, only the completion, so the block's final result reaches the
        // future through resumeWith above.
        SuspendFrame frame = (SuspendFrame) block.create(null, completion);
        DispatcherContext dispatcher = context.get(DispatcherContext.KEY);
        Runnable start = () -> frame.resumeWith(Unit.INSTANCE);
        if (dispatcher == null) {
            start.run();
        } else {
            dispatcher.executor.execute(start);
        }
        return new ListenableFutureHolder(future);
    }
}
