package unnamed;

/** Opens a session from a request. */
public interface SessionProvider {
    CaptureSession open(CaptureRequest request);
}
