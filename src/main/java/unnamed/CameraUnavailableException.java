package unnamed;

/** No camera is bound. */
public class CameraUnavailableException extends Exception {
}
