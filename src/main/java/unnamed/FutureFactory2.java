package unnamed;

/** Futures completed by hand: the resolver gets the completer at once and names the future. */
public final class FutureFactory2 {
    private FutureFactory2() {
    }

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
