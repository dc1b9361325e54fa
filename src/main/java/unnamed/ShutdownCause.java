/*
 * A one-shot future that is also its own completer. complete, fail or cancel store a value or
 * failure once, release the latch that get waits on and run queued listeners through their
 * executors. Cancelling is a failure with CancellationException. The instance lock guards the
 * value, the failure and the listener list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** The completer of a future, and that future: set once with a value or a failure. */
public class ShutdownCause implements FutureResult<Object> {
    private final CountDownLatch done = new CountDownLatch(1);
    private final List<Runnable> listeners = new ArrayList<>();
    private Object value;
    private Throwable failure;
    // The label the resolver gave, for toString.
    public Object label;

    public boolean complete(Object value) {
        return finish(value, null);
    }

    public boolean fail(Throwable t) {
        return finish(null, t);
    }

    private boolean finish(Object v, Throwable t) {
        List<Runnable> pending;
        synchronized (this) {
            // The done check and the countDown both happen under the lock, so only the first of
            // racing complete, fail or cancel calls wins and returns true.
            if (isDone()) {
                return false;
            }
            value = v;
            failure = t;
            done.countDown();
            // Listeners are copied and cleared under the lock, then run outside it, so each one
            // runs once.
            pending = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (Runnable r : pending) {
            r.run();
        }
        return true;
    }

    @Override
    public void addListener(Runnable listener, Executor executor) {
        Runnable r = () -> executor.execute(listener);
        synchronized (this) {
            if (!isDone()) {
                listeners.add(r);
                return;
            }
        }
        r.run();
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        // mayInterruptIfRunning is ignored; get then rethrows the CancellationException unwrapped.
        return fail(new CancellationException());
    }

    @Override
    public boolean isCancelled() {
        return isDone() && failure instanceof CancellationException;
    }

    @Override
    public boolean isDone() {
        return done.getCount() == 0;
    }

    @Override
    public Object get() throws InterruptedException, ExecutionException {
        done.await();
        return result();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (!done.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return result();
    }

    synchronized Object value() {
        return value;
    }

    synchronized Throwable failure() {
        return failure;
    }

    private Object result() throws ExecutionException {
        // Cancellation is thrown as is, other failures wrapped in ExecutionException; otherwise
        // the value, possibly null, is returned.
        if (failure instanceof CancellationException) {
            throw (CancellationException) failure;
        }
        if (failure != null) {
            throw new ExecutionException(failure);
        }
        return value;
    }

    @Override
    public String toString() {
        return "ShutdownCause[" + label + "]";
    }
}
