package unnamed;

/** The accumulator function of RunContext.fold. */
public interface ContextFold {
}
