/*
 * Wraps one camera frame and reads its metadata once at construction; close() releases the wrapped
 * frame.
 */
package unnamed;

/** The frame handed to the analyzer. */
public class ImageRequest {
    public final CameraImage proxy;
    public final ImageInfo imageInfo;

    public ImageRequest(CameraImage proxy) {
        this.proxy = proxy;
        this.imageInfo = proxy.getImageInfo();
    }

    public void close() {
        proxy.close();
    }
}
