package unnamed;

/** A per-call wrapper around a request's parameters. */
public final class RequestWrapper {
    public final RequestParams params;

    public RequestWrapper(RequestParams params) {
        this.params = params;
    }

    public static RequestWrapper wrap(RequestParams params) {
        return new RequestWrapper(params);
    }
}
