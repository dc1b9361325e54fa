/*
 * One camera frame: its metadata, its Image, and close to release it.
 */
package unnamed;

import android.media.Image;

/** One camera frame. */
public interface CameraImage {
    ImageInfo getImageInfo();

    void close();

    Image getImage();
}
