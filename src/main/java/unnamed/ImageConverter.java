package unnamed;

import android.media.Image;

/** Turns a media image into the scanner's input image. */
public interface ImageConverter {
    Object convert(Image image, int rotationDegrees);
}
