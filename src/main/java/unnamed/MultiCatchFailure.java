package unnamed;

/** A value the JSON encoder cannot encode. */
public class MultiCatchFailure extends RuntimeException {
    public MultiCatchFailure(String message) {
        super(message);
    }
}
