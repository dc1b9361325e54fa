package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/** Holds the camera IDs the app may open; a disabled (shut down) factory reports none. */
public class CameraFactory {
    public final AtomicBoolean disabled = new AtomicBoolean();
    private List<String> ids = new ArrayList<>();

    // What update would hold for these IDs, without committing it: each ID once, in order.
    public Iterable<String> resolve(List<String> cameraIds) {
        return new ArrayList<>(new LinkedHashSet<>(cameraIds));
    }

    public synchronized void update(List<String> cameraIds) {
        ids = (List<String>) resolve(cameraIds);
    }

    public synchronized Iterable<String> currentIds() {
        return disabled.get() ? Collections.emptyList() : new ArrayList<>(ids);
    }

    public void shutdown() {
        disabled.set(true);
    }
}
