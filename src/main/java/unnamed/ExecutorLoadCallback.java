/*
 * Wraps another load callback so that the pool passed in is shut down once the delegate has heard
 * the outcome, whether the load succeeded or failed.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

/** Forwards a load's outcome, then shuts down the pool the load ran on. */
public final class ExecutorLoadCallback implements LoadCallback {
    public final LoadCallback delegate;
    public final ThreadPoolExecutor executor;

    public ExecutorLoadCallback(LoadCallback delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor = executor;
    }

    @Override
    public void onLoaded(Object metadata) {
        try {
            this.delegate.onLoaded(metadata);
        } finally {
            // Sits in finally so the pool is shut down even when the delegate throws; shutdown()
            // lets queued tasks finish but accepts no new ones.
            this.executor.shutdown();
        }
    }

    @Override
    public void onFailed(Throwable error) {
        try {
            this.delegate.onFailed(error);
        } finally {
            this.executor.shutdown();
        }
    }
}
