package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BiConsumer;

/** State of the camera presence provider: its collaborators, the last accepted ID list and the pending retry. */
public class CameraPresenceHolder {
    public final AtomicBoolean active = new AtomicBoolean();
    public CameraFactory cameraFactory;
    public CameraRepository cameraRepository;
    public CameraRemovalChecker removalChecker;
    public List<CameraIdentifier> knownIds = new ArrayList<>();
    public final Object lock = new Object();
    public ScheduledFuture<?> retry;
    public final CopyOnWriteArrayList<DependentListener> listeners = new CopyOnWriteArrayList<>();
    public RetryTask refreshTask;
    // IDs of the cameras brought up, and who is told of (added, removed) changes.
    public final Set<String> cameras = new LinkedHashSet<>();
    public final List<BiConsumer<Set<CameraIdentifier>, Set<CameraIdentifier>>> observers = new CopyOnWriteArrayList<>();

    public void addCamera(String cameraId) {
        cameras.add(cameraId);
    }

    public void removeCamera(String cameraId) {
        cameras.remove(cameraId);
    }

    public void notifyChanged(Set<CameraIdentifier> added, Set<CameraIdentifier> removed) {
        for (BiConsumer<Set<CameraIdentifier>, Set<CameraIdentifier>> observer : observers) {
            observer.accept(added, removed);
        }
    }
}
