package unnamed;

/** A bound camera. */
public interface Camera {
    CameraControl getCameraControl();
}
