package unnamed;

/** Kind 17: ends the analyzer's throttle window. */
public class DelayedAction implements Runnable {
    public final int kind;
    public final Object target;

    public DelayedAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        ((BarcodeAnalyzer) target).throttled = false;
    }
}
