package unnamed;

import android.graphics.Bitmap;

import com.google.mlkit.vision.barcode.BarcodeScanner;

import java.util.concurrent.atomic.AtomicBoolean;

/** Scan-session state of the barcode scanner. */
public class BarcodeAnalyzer {
    public ExposureMode exposureMode = ExposureMode.NORMAL;
    public long throttleMillis = 250;
    public boolean throttled;
    public boolean convertToBitmap = true;
    public ImageConverter imageConverter;
    public BarcodeScanner scanner;
    public Camera camera;
    public ScanErrorCallback errorCallback;
    // Gets each scanned frame's barcodes.
    public SuccessCallback resultCallback;

    // Ends a frame: the processed bitmap is recycled and the frame closed.
    public static void finish(AtomicBoolean hasFailed, ResultBox box, ImageRequest request) {
        if (box.value != null) {
            ((Bitmap) box.value).recycle();
        }
        request.close();
    }
}
