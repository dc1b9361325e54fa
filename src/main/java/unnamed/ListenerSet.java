package unnamed;

/** Listener collection held by SurfaceCallback variant 26. */
public class ListenerSet {
}
