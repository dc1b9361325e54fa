package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs tasks on the main thread. */
public class TaskExecutor implements Executor {
    @Override
    public void execute(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
