package unnamed;

/** A value the JSON encoder cannot encode. */
public class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
