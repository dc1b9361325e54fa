/*
 * Holds what a camera shutdown works on: the factory, the lazily made rotation provider, the
 * repository of open cameras and the executor, all fixed at construction.
 */
package unnamed;

import java.util.concurrent.Executor;

import kotlin.Lazy;

/** The camera system being shut down. */
public class CameraShutdown {
    public final CameraFactory cameraFactory;
    public final Lazy<LiveValue> rotationProvider;
    public final CameraRepository cameraRepository;
    public final Executor executor;

    public CameraShutdown(CameraFactory cameraFactory, Lazy<LiveValue> rotationProvider, CameraRepository cameraRepository, Executor executor) {
        this.cameraFactory = cameraFactory;
        this.rotationProvider = rotationProvider;
        this.cameraRepository = cameraRepository;
        this.executor = executor;
    }
}
