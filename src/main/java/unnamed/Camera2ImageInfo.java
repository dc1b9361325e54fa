package unnamed;

/** Frame metadata from the camera2 backend, with its capture result. */
public class Camera2ImageInfo implements ImageInfo {
    public final CaptureMetadata captureResult;
    public final int rotationDegrees;

    public Camera2ImageInfo(CaptureMetadata captureResult, int rotationDegrees) {
        this.captureResult = captureResult;
        this.rotationDegrees = rotationDegrees;
    }

    @Override
    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
