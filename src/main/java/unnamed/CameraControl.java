package unnamed;

/** A camera control handle. */
public interface CameraControl {
}
