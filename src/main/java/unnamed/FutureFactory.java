package unnamed;

public final class FutureFactory {
    private FutureFactory() {
    }

    // A future already completed with value.
    public static FutureResult of(Object value) {
        ShutdownCause future = new ShutdownCause();
        future.complete(value);
        return future;
    }
}
