package unnamed;

import java.util.ArrayList;

/** Registered listeners, guarded by locking the list itself. */
public class ListenerRegistry {
    public final ArrayList<Listener> listeners = new ArrayList<>();
}
