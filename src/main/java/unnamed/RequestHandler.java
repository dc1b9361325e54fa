package unnamed;

/** Serves wrapped requests, answering a result callback or a response listener. */
public interface RequestHandler {
    void dispatchResult(RequestWrapper request, ResultCallback callback);

    void dispatchResponse(RequestWrapper request, ResponseListener listener);
}
