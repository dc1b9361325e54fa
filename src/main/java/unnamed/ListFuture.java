package unnamed;

/** A future whose completer slot is set once. */
public class ListFuture {
    public ShutdownCause result;
}
