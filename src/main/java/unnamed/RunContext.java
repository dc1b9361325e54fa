package unnamed;

/** An immutable, combinable set of context elements keyed by ContextKey. */
public interface RunContext {
    Object fold(Object initial, ContextFold operation);

    ContextElement get(ContextKey key);

    RunContext minusKey(ContextKey key);

    RunContext plus(RunContext context);
}
