package unnamed;

/** Holds the future of a launched run. */
public final class ListenableFutureHolder {
    public final FutureResult delegate;

    public ListenableFutureHolder(FutureResult delegate) {
        this.delegate = delegate;
    }
}
