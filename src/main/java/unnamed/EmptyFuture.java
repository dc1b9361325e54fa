package unnamed;

/** A future already completed with null. */
public final class EmptyFuture {
    public static final FutureResult INSTANCE = FutureFactory.of(null);

    private EmptyFuture() {
    }
}
