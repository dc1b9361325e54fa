package unnamed;

/** One entry of a RunContext. */
public interface ContextElement {
}
