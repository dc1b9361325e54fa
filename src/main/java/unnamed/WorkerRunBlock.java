package unnamed;

import kotlin.coroutines.Continuation;

/** The suspend block that runs a worker; its result is whether the work needs rescheduling. */
public final class WorkerRunBlock extends CoroutineLambda {
    public final WorkerRunner job;
    public final int kind;

    public WorkerRunBlock(WorkerRunner job, Continuation continuation, int kind) {
        super(2, continuation);
        this.job = job;
        this.kind = kind;
    }

    @Override
    public Continuation create(Object value, Continuation completion) {
        return new WorkerRunBlock(this.job, completion, this.kind);
    }

    @Override
    public Object invokeSuspend(Object result) {
        return this.job.run();
    }
}
