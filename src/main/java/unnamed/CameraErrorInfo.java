package unnamed;

/** A typed camera error (types 1 to 7). */
public final class CameraErrorInfo {
    public final int type;

    public CameraErrorInfo(int type) {
        this.type = type;
    }
}
