package unnamed;

import java.util.concurrent.CancellationException;

/** Lambdas selected by kind. Kind 1: a job's completion handler for its future's completer. */
public class ServiceHolder {
    public final int kind;
    public final Object target;

    public ServiceHolder(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Kind 1: a null cause completes with null, a cancellation cancels, any other cause fails; gives the future.
    public Object invoke(Object arg) {
        ShutdownCause completer = (ShutdownCause) target;
        if (arg == null) {
            completer.complete(null);
        } else if (arg instanceof CancellationException) {
            completer.cancel(false);
        } else {
            completer.fail((Throwable) arg);
        }
        return completer;
    }
}
