package unnamed;

import java.util.ArrayList;

/** Runnable whose action is selected by {@code kind}: 22 replies to a call, 29 reports work that did not run. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchRunnable(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        if (this.kind == 22) {
            ((MethodResult) this.first).success(this.second);
            return;
        }
        // 29: the work was not started, so its listeners hear it executed with no reschedule.
        ArrayList listeners = ((WorkProcessor) this.first).listeners;
        for (int i = 0; i < listeners.size(); i++) {
            ((WorkExecutionListener) listeners.get(i)).onExecuted((GenerationalWorkId) this.second, false);
        }
    }
}
