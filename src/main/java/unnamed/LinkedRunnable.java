package unnamed;

/** Kind 6: runs a SerialExecutor's task (first), then starts its next (second; scheduleNext() locks by itself). */
public final class LinkedRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public LinkedRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        try {
            ((Runnable) this.first).run();
        } finally {
            ((SerialExecutor) this.second).scheduleNext();
        }
    }
}
