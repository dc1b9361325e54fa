package unnamed;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Schedules a fresh presence query; the pending run is the holder's retry until a list update cancels it. */
public class RetryTask {
    public final CameraPresenceHolder holder;
    public final ScheduledExecutorService scheduler;
    public final Runnable refresh;
    public final long delayMillis;

    public RetryTask(CameraPresenceHolder holder, ScheduledExecutorService scheduler, Runnable refresh, long delayMillis) {
        this.holder = holder;
        this.scheduler = scheduler;
        this.refresh = refresh;
        this.delayMillis = delayMillis;
    }

    public void retry() {
        synchronized (holder.lock) {
            if (holder.retry == null || holder.retry.isDone()) {
                holder.retry = scheduler.schedule(refresh, delayMillis, TimeUnit.MILLISECONDS);
            }
        }
    }
}
