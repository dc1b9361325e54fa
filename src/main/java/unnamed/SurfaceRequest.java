package unnamed;

import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

/** The camera's request for an output surface at a resolution. */
public class SurfaceRequest {
    public final Size resolution;
    public Surface surface;
    private Executor executor;
    private SurfaceReleaser releaser;

    public SurfaceRequest(Size resolution) {
        this.resolution = resolution;
    }

    public void provideSurface(Surface surface, Executor executor, SurfaceReleaser resultListener) {
        this.surface = surface;
        this.executor = executor;
        this.releaser = resultListener;
    }

    // The camera no longer uses the surface: its listener runs on its executor.
    public void close() {
        executor.execute(() -> releaser.accept(null));
    }
}
