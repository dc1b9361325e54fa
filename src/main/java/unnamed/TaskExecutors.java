package unnamed;

import java.util.concurrent.Executor;

/** The processor's executors: callbacks on the main thread, runs on the background context. */
public final class TaskExecutors {
    public final Executor callbackExecutor;
    public final Object backgroundContext;

    public TaskExecutors(Executor background) {
        this.callbackExecutor = new CallbackExecutor();
        this.backgroundContext = new DispatcherContext(background);
    }
}
