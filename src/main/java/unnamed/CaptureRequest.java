package unnamed;

/** Options for the session that SessionProvider.open creates. */
public class CaptureRequest {
}
