/*
 * Empty RunContext singleton that acts as the identity for combining contexts. fold returns the
 * initial value unchanged, get finds nothing, minusKey returns itself and plus returns the other
 * context.
 */
package unnamed;

import java.io.Serializable;

public final class EmptyRunContext implements RunContext, Serializable {
    public static final EmptyRunContext INSTANCE = new EmptyRunContext();

    @Override
    public final Object fold(Object initial, ContextFold operation) {
        return initial;
    }

    @Override
    public final ContextElement get(ContextKey key) {
        // getClass() only enforces a non-null key, and the lookup always yields null.
        key.getClass();
        return null;
    }

    @Override
    public final RunContext minusKey(ContextKey key) {
        key.getClass();
        return this;
    }

    @Override
    public final RunContext plus(RunContext context) {
        context.getClass();
        return context;
    }

    @Override
    public final int hashCode() {
        return 0;
    }

    @Override
    public final String toString() {
        return "EmptyCoroutineContext";
    }
}
