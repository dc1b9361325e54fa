/*
 * Stands in for ML Kit's BarcodeScanner (com.google.mlkit:barcode-scanning, not served by Maven Central):
 * reads the codes in an InputImage's bitmap with ZXing; the task's result is the list of their texts.
 */
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;

import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.multi.qrcode.QRCodeMultiReader;

import java.util.ArrayList;
import java.util.List;

import unnamed.Task;
import unnamed.TaskImpl;

public class BarcodeScanner {
    private volatile boolean closed;

    public Task process(InputImage image) {
        if (closed) {
            throw new IllegalStateException("This scanner is closed.");
        }
        Bitmap bitmap = image.getBitmapInternal();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        List<String> codes = new ArrayList<>();
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)));
        try {
            for (Result r : new QRCodeMultiReader().decodeMultiple(binary)) {
                codes.add(r.getText());
            }
        } catch (NotFoundException e) {
            // No QR code in this frame.
        }
        try {
            for (Result r : new GenericMultipleBarcodeReader(new MultiFormatReader()).decodeMultiple(binary)) {
                if (!codes.contains(r.getText())) {
                    codes.add(r.getText());
                }
            }
        } catch (NotFoundException e) {
            // No code of another format in this frame.
        }
        TaskImpl task = new TaskImpl();
        task.complete(codes);
        return task;
    }

    public void close() {
        closed = true;
    }
}
