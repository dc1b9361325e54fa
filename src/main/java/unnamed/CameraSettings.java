package unnamed;

/** Configuration of a bound camera. */
public final class CameraSettings {
}
