package unnamed;

/** Futures that are already done, and futures completed by hand. */
public final class FutureFactory {
    private FutureFactory() {
    }

    // A future already completed with value.
    public static FutureResult of(Object value) {
        ShutdownCause future = new ShutdownCause();
        future.complete(value);
        return future;
    }

    // The resolver gets the completer at once and names the future.
    public static FutureResult getFuture(ShutdownCallback resolver) {
        ShutdownCause completer = new ShutdownCause();
        try {
            completer.label = resolver.attachCompleter(completer);
        } catch (Exception e) {
            completer.fail(e);
        }
        return completer;
    }
}
