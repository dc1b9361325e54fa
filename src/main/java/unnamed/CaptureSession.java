package unnamed;

// Opaque session handle opened and registered through the messenger.
public class CaptureSession {
    public static ValueAdapter ADAPTER = new FallbackAdapter();
}
