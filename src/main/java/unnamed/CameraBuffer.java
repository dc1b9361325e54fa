package unnamed;

import java.util.ArrayDeque;

/** Up to 3 focus-settled frames, newest first. */
public class CameraBuffer {
    public final Object lock = new Object();
    public final ArrayDeque<CameraImage> images = new ArrayDeque<>();
    // Set when evicted frames are to be closed.
    public Object discardListener;

    public Object pollOldest() {
        return images.pollLast();
    }
}
