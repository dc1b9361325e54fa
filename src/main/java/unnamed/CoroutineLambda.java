package unnamed;

import kotlin.coroutines.Continuation;

/** Base of a suspend lambda: create binds an argument into a fresh frame, invokeSuspend runs the body. */
public abstract class CoroutineLambda extends SuspendFrame {
    public final int arity;

    protected CoroutineLambda(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    public abstract Continuation create(Object value, Continuation completion);
}
