package unnamed;

/** Opaque session handle opened and registered through the messenger. */
public class CaptureSession {
    // The session's own adapter, first in the variant 1 adapter list.
    public static ValueAdapter ADAPTER = new ValueAdapter() {
    };
}
