package unnamed;

/** The shared main-thread executor. */
public final class ExecutorHolder {
    public static final TaskExecutor mainThread = new TaskExecutor();

    private ExecutorHolder() {
    }
}
