package unnamed;

import android.media.Image;

// One camera frame: its media image (may be null) and metadata.
public class CameraFrame implements CameraImage {
    public final Image image;
    public final ImageInfo imageInfo;
    public boolean closed;

    public CameraFrame(Image image, ImageInfo imageInfo) {
        this.image = image;
        this.imageInfo = imageInfo;
    }

    @Override
    public ImageInfo getImageInfo() {
        return imageInfo;
    }

    @Override
    public Image getImage() {
        return image;
    }

    @Override
    public void close() {
        closed = true;
        if (image != null) {
            image.close();
        }
    }
}
