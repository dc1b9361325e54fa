/* Stands in for ML Kit's ZoomSuggestionOptions (not served by Maven Central): only its zoom callback type. */
package com.google.mlkit.vision.barcode;

public class ZoomSuggestionOptions {
    /** Asked on the main thread to zoom the camera; true when it did. */
    public interface ZoomCallback {
        boolean setZoom(float zoomRatio);
    }
}
