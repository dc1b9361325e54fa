package unnamed;

import java.util.concurrent.Executor;

/** Executors the camera code hands listeners to. */
public final class ExecutorProvider {
    private ExecutorProvider() {
    }

    // Runs each task at once on the calling thread.
    public static Executor directExecutor() {
        return Runnable::run;
    }
}
