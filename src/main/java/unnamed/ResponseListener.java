package unnamed;

/** Receives the response to a request. */
public interface ResponseListener {
}
