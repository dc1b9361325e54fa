/*
 * Mutable holder of the inputs for one worker run; WorkerRunner's constructor copies only
 * taskExecutors and workSpec from it.
 */
package unnamed;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.List;

/** The parameters of one worker run. */
public final class WorkerRunnerBuilder {
    public WorkConfiguration configuration;
    public TaskExecutors taskExecutors;
    public WorkProcessor processor;
    public WorkDatabase workDatabase;
    public WorkSpecRecord workSpec;
    public List tags;
    public Context appContext;
}
