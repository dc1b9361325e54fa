/*
 * Queues runnables and hands them to a wrapped Executor one at a time. execute wraps each task,
 * SequencedRunnable for kind 0 and LinkedRunnable otherwise, and adds it to the deque under the
 * lock. Each wrapper is built with a reference to this executor. scheduleNext polls the next
 * wrapper, records it as active and submits it. When the deque is empty, active becomes null, so
 * the next execute call restarts the chain.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

/** Runs queued tasks one at a time on the wrapped executor. */
public final class SerialExecutor implements Executor {
    /**
     * Variant selector: 0 picks SequencedRunnable wrappers, and any other value picks
     * LinkedRunnable. The constructor builds the same fields for every value.
     */
    public final int kind;
    public final Executor executor;
    public final ArrayDeque tasks;
    public final Object lock;
    /**
     * The wrapper currently submitted to the executor, or null when idle; execute treats null as
     * the signal to start scheduling.
     */
    public Runnable active;

    public SerialExecutor(Executor executor, int kind) {
        this.kind = kind;
        switch (kind) {
            case 1:
                this.executor = executor;
                this.tasks = new ArrayDeque();
                this.lock = new Object();
                return;
            default:
                this.executor = executor;
                this.tasks = new ArrayDeque();
                this.lock = new Object();
                return;
        }
    }

    public final void scheduleNext() {
        switch (this.kind) {
            case 0:
                Runnable runnable = (Runnable) this.tasks.poll();
                this.active = runnable;
                if (runnable != null) {
                    this.executor.execute(runnable);
                    return;
                }
                return;
            default:
                // For kinds other than 0, the poll and the update of active happen under the same
                // lock that execute holds.
                synchronized (this.lock) {
                    Runnable runnable2 = (Runnable) this.tasks.poll();
                    this.active = runnable2;
                    if (runnable2 != null) {
                        this.executor.execute(runnable2);
                    }
                }
                return;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.kind) {
            case 0:
                synchronized (this.lock) {
                    this.tasks.add(new SequencedRunnable(10, this, runnable));
                    // Only an idle executor starts a task here; otherwise the new wrapper waits in
                    // the deque until a later scheduleNext polls it.
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
            default:
                synchronized (this.lock) {
                    this.tasks.offer(new LinkedRunnable(6, runnable, this));
                    if (this.active == null) {
                        scheduleNext();
                    }
                }
                return;
        }
    }
}
