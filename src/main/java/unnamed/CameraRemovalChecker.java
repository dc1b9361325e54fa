package unnamed;

import java.util.Collection;
import java.util.Set;

/**
 * Two roles: told whether a key event was handled (CallbackDispatcher), and vetoes camera removals
 * (SurfaceCallback); an implementer serves one, the other keeps its default.
 */
public interface CameraRemovalChecker {
    default void onHandled(boolean handled) {
    }

    // True rejects removing removedIds from the current cameras.
    default boolean check(Collection cameras, Set removedIds) {
        return false;
    }
}
