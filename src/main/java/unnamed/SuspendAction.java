/*
 * Callback shape in which run takes an action object and the Continuation that receives its
 * result.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface SuspendAction {
    Object run(Object action, Continuation continuation);
}
