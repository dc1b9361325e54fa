package unnamed;

/** Told once per finished, or never started, run of a work spec. */
public interface WorkExecutionListener {
    void onExecuted(GenerationalWorkId id, boolean needsReschedule);
}
