/*
 * Groups an orientation listener, the last known rotation and a map of followers, along with a
 * lock object shared alongside them.
 */
package unnamed;

import android.view.OrientationEventListener;

import java.util.HashMap;
import java.util.Map;

/** The display rotation source and who follows it. */
public class LiveValue {
    public final Object lock = new Object();
    public final OrientationEventListener orientationListener;
    public final Map<Object, Object> listeners = new HashMap<>();
    public int rotation;

    public LiveValue(OrientationEventListener orientationListener) {
        this.orientationListener = orientationListener;
    }
}
