package unnamed;

import java.util.concurrent.Executor;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/** The context element that says which executor a launched block runs on. */
public final class DispatcherContext extends AbstractCoroutineContextElement {
    public static final CoroutineContext.Key<DispatcherContext> KEY = new CoroutineContext.Key<DispatcherContext>() {
    };
    public final Executor executor;

    public DispatcherContext(Executor executor) {
        super(KEY);
        this.executor = executor;
    }
}
