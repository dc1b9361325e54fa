package unnamed;

/** Resolver of a future completed by hand: takes the future's completer, returns a label for it. */
public interface ShutdownCallback {
    Object attachCompleter(ShutdownCause completer);
}
