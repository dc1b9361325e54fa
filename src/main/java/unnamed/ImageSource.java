package unnamed;

import java.util.ArrayDeque;
import java.util.Arrays;

/** Image reader of the camera pipeline: holds the frames the camera delivered, oldest first. */
public class ImageSource {
    private final ArrayDeque<CameraImage> frames;

    public ImageSource(CameraImage... frames) {
        this.frames = new ArrayDeque<>(Arrays.asList(frames));
    }

    // The newest frame, or null; older unread frames are closed.
    public synchronized CameraImage acquireLatestImage() {
        CameraImage latest = frames.pollLast();
        while (!frames.isEmpty()) {
            frames.poll().close();
        }
        return latest;
    }
}
