/*
 * Records a job's single ending and hands its cause to completion handlers; a handler added after
 * the ending runs at once with the stored cause.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A job: its completion handlers get the cause it ended with (null when it ended normally). */
public class ListenableOperation {
    private final List<ServiceHolder> handlers = new ArrayList<>();
    private boolean done;
    private Throwable cause;

    public void invokeOnCompletion(ServiceHolder handler) {
        synchronized (this) {
            if (!done) {
                handlers.add(handler);
                return;
            }
        }
        handler.invoke(cause);
    }

    public void complete(Throwable cause) {
        List<ServiceHolder> pending;
        synchronized (this) {
            // Only the first complete call counts, so later causes are ignored.
            if (done) {
                return;
            }
            done = true;
            this.cause = cause;
            // Handlers are copied under the lock and run outside it, so a slow handler doesn't
            // block other callers.
            pending = new ArrayList<>(handlers);
        }
        for (ServiceHolder h : pending) {
            h.invoke(cause);
        }
    }
}
