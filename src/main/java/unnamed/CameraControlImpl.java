package unnamed;

/** Applies control settings to its camera (no device here: the zoom ratio is held). */
public class CameraControlImpl implements CameraControl {
    public float zoomRatio = 1f;

    public void setZoomRatio(float ratio) {
        zoomRatio = ratio;
    }
}
