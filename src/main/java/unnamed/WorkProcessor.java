/*
 * Holds the context, configuration, executors and database that a worker run needs. It also keeps
 * two maps keyed by work spec id, workRuns and workers, plus a listener list. Both maps are plain
 * HashMaps.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Owns the running workers and their start tokens; tells its listeners when a run ends. */
public final class WorkProcessor {
    public static final String TAG = "Processor";
    public final Object lock = new Object();
    public final Context context;
    public final WorkConfiguration configuration;
    public final TaskExecutors taskExecutors;
    public final WorkDatabase workDatabase;
    public final Map workRuns = new HashMap();
    public final Map workers = new HashMap();
    public final ArrayList listeners = new ArrayList();

    public WorkProcessor(Context context, WorkConfiguration configuration, TaskExecutors taskExecutors, WorkDatabase workDatabase) {
        this.context = context;
        this.configuration = configuration;
        this.taskExecutors = taskExecutors;
        this.workDatabase = workDatabase;
    }

    /**
     * Returns null when no worker is registered under the id.
     */
    public WorkerRunner findWorker(String workSpecId) {
        return (WorkerRunner) this.workers.get(workSpecId);
    }

    /**
     * Drops the id from workRuns first, then returns the worker that was mapped, or null if there
     * was none; both maps end up without the id either way.
     */
    public Object removeWorker(String workSpecId) {
        this.workRuns.remove(workSpecId);
        return this.workers.remove(workSpecId);
    }
}
