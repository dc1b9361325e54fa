package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The open cameras by id; its deinit future completes once every releasing camera has closed. */
public class CameraRepository implements DependentListener {
    public final Object lock = new Object();
    public final Map<String, CameraInstance> cameras = new LinkedHashMap<>();
    public final Set<CameraInstance> releasingCameras = new HashSet<>();
    public FutureResult deinitFuture;
    public ShutdownCause deinitCompleter;

    public Collection<CameraInstance> getCameras() {
        synchronized (lock) {
            return new ArrayList<>(cameras.values());
        }
    }

    // Moves to the given ids: new ids get a camera, dropped ones are released.
    @Override
    public void onCamerasChanged(List<String> cameraIds) {
        synchronized (lock) {
            for (String id : new ArrayList<>(cameras.keySet())) {
                if (!cameraIds.contains(id)) {
                    cameras.remove(id).release();
                }
            }
            for (String id : cameraIds) {
                if (!cameras.containsKey(id)) {
                    cameras.put(id, new CameraInstance(id, ExecutorProvider.directExecutor()));
                }
            }
        }
    }
}
