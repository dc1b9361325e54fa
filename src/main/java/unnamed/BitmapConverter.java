/*
 * Copies plane 0 of a frame's Image into a new ARGB_8888 Bitmap, cropping off row padding when the
 * stride is wider than the image.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.Image;

import java.nio.ByteBuffer;

/** Turns an RGBA_8888 frame into a new Bitmap. */
public final class BitmapConverter {
    private BitmapConverter() {
    }

    public static Bitmap toBitmap(ImageRequest frame) {
        Image image = frame.proxy.getImage();
        Image.Plane plane = image.getPlanes()[0];
        // Pixels per row, padding included: a 2624-byte stride at 4 bytes per pixel gives 656,
        // wider than a 640-pixel image.
        int rowWidth = plane.getRowStride() / plane.getPixelStride();
        Bitmap row = Bitmap.createBitmap(rowWidth, image.getHeight(), Bitmap.Config.ARGB_8888);
        ByteBuffer buffer = plane.getBuffer();
        // The copy starts from the buffer's beginning, whatever position it was left at.
        buffer.rewind();
        row.copyPixelsFromBuffer(buffer);
        // With no padding the first bitmap is already the right size; otherwise it is cropped and
        // the wide one is recycled.
        if (rowWidth == image.getWidth()) {
            return row;
        }
        Bitmap cropped = Bitmap.createBitmap(row, 0, 0, image.getWidth(), image.getHeight());
        row.recycle();
        return cropped;
    }
}
