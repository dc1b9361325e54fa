package unnamed;

/** Async transform step (value to future); the same method as Transformer. */
public interface FutureTransformer extends Transformer {
}
