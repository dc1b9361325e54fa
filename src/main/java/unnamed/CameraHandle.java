package unnamed;

/** Handle of an open camera; identity is its value. */
public final class CameraHandle {
}
