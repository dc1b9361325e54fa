package unnamed;

/** Last-resort adapter in the variant 1 adapter list. */
public class FallbackAdapter implements ValueAdapter {
}
