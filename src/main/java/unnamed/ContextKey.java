package unnamed;

/** Key of one kind of ContextElement. */
public interface ContextKey {
}
