package unnamed;

import java.util.List;

/** A component that follows the camera ID list; given the old list again on rollback. */
public interface DependentListener {
    void onCamerasChanged(List<String> cameraIds);
}
