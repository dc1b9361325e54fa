package unnamed;

/** Closes a session or stream; a failure is thrown as a RuntimeException. */
public interface CloseHandler {
    void close(CloseRequest request);
}
