package unnamed;

/** Owns the buffer of focus-settled frames. */
public class ImageAnalyzerState {
    public final CameraBuffer buffer;

    public ImageAnalyzerState(CameraBuffer buffer) {
        this.buffer = buffer;
    }
}
