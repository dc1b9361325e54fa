package unnamed;

/** Readable names of camera error codes for log lines. */
public final class CameraErrorNames {
    private CameraErrorNames() {
    }

    /** Any int; codes without a known name read as the number. */
    static String nameOf(int code) {
        return "code " + code;
    }
}
