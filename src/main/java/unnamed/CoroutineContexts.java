/*
 * Joins two coroutine contexts with plus, where b's elements replace a's same-keyed ones.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Context helpers. */
public final class CoroutineContexts {
    public static CoroutineContext plus(CoroutineContext a, CoroutineContext b) {
        return a.plus(b);
    }
}
