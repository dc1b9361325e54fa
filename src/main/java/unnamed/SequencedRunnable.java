package unnamed;

/** Kind 10: runs a SerialExecutor's task (second), then starts its next under the executor's lock (first). */
public final class SequencedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public SequencedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        SerialExecutor owner = (SerialExecutor) this.first;
        try {
            ((Runnable) this.second).run();
        } finally {
            synchronized (owner.lock) {
                owner.scheduleNext();
            }
        }
    }
}
