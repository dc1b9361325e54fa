package unnamed;

/** Preview surface provider: the camera asks it for an output surface. */
public interface SurfaceSetup {
    void onSurfaceRequested(SurfaceRequest request);
}
