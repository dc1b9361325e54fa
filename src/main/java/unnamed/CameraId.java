/*
 * Builds a CameraIdentifier from a camera ID and two extras.
 */
package unnamed;

public final class CameraId {
    private CameraId() {
    }

    public static CameraIdentifier of(String cameraId, Object extra1, Object extra2) {
        return new CameraIdentifier(cameraId, extra1, extra2);
    }
}
