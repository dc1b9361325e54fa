package unnamed;

/** Profile data of a bound camera. */
public final class CameraProfileData {
}
