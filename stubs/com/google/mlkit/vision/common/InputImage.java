/* Stands in for ML Kit's InputImage (not served by Maven Central): a bitmap handed to the scanner. */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    // The rotation is not kept: the scanner reads QR codes turned any way, other formats as they lie in the bitmap.
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
