package unnamed;

/** Delivers results to its callback. */
public final class ResultDispatcher {
    public final ResultCallback callback;

    public ResultDispatcher(ResultCallback callback) {
        this.callback = callback;
    }
}
