package unnamed;

import android.graphics.Bitmap;

/** Makes the scanner's own copy of a frame bitmap; the source is recycled after. */
public final class FrameBitmapProcessor {
    private FrameBitmapProcessor() {
    }

    public static Bitmap process(Bitmap source) {
        return source.copy(Bitmap.Config.ARGB_8888, false);
    }
}
