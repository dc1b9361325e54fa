package unnamed;

/** One execution of a work spec. */
public final class WorkerRunner {
    public final TaskExecutors taskExecutors;
    public final WorkSpecRecord workSpec;

    public WorkerRunner(WorkerRunnerBuilder builder) {
        this.taskExecutors = builder.taskExecutors;
        this.workSpec = builder.workSpec;
    }

    // Runs the worker; a failure ends the run's future with that failure.
    public Boolean run() {
        try {
            return this.workSpec.worker.call();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
