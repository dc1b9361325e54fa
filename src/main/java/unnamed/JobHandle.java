package unnamed;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

/** The parent job of a launched block, as a context element. */
public final class JobHandle extends AbstractCoroutineContextElement {
    public static final CoroutineContext.Key<JobHandle> KEY = new CoroutineContext.Key<JobHandle>() {
    };

    public JobHandle() {
        super(KEY);
    }
}
