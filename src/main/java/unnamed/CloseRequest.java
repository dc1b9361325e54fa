package unnamed;

/** A request to close a session or stream. */
public class CloseRequest {
}
