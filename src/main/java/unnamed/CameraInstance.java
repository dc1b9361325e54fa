/*
 * A camera kept by ID with its own zoom control; release completes a close future on the camera
 * thread.
 */
package unnamed;

import java.util.concurrent.Executor;

/** One open camera (no device here): release closes it on its camera thread. */
public class CameraInstance implements Camera {
    public final String id;
    public final Executor cameraThread;
    public final CameraControlImpl control = new CameraControlImpl();

    public CameraInstance(String id, Executor cameraThread) {
        this.id = id;
        this.cameraThread = cameraThread;
    }

    @Override
    public CameraControl getCameraControl() {
        return control;
    }

    public FutureResult release() {
        ShutdownCause closed = new ShutdownCause();
        // Under a direct executor, as CameraRepository supplies, the returned future is already
        // complete when release returns.
        cameraThread.execute(() -> closed.complete(null));
        return closed;
    }
}
