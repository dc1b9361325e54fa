package unnamed;

/** Async function: turns an input into a future result. */
public interface Transformer {
    FutureResult apply(Object input);
}
