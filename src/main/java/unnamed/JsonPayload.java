package unnamed;

/** A JSON message body. */
public class JsonPayload {
}
