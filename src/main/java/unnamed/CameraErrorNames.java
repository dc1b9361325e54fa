package unnamed;

/** Names camera error codes for log lines by their number. */
public final class CameraErrorNames {
    private CameraErrorNames() {
    }

    /** Any int reads as "code " and the number. */
    static String nameOf(int code) {
        return "code " + code;
    }
}
