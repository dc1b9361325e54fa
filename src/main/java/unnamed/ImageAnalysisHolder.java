package unnamed;

/** Input stage of image analysis: counts frames in flight and hands each to the analyzer. */
public class ImageAnalysisHolder {
    public final Object lock = new Object();
    public int pendingImages;
    public final CallbackDispatcher analyzer;

    public ImageAnalysisHolder(CallbackDispatcher analyzer) {
        this.analyzer = analyzer;
    }

    public void dispatchImage(ImageSource reader) {
        CameraImage image = reader.acquireLatestImage();
        if (image != null) {
            analyzer.analyze(new ImageRequest(image));
        }
    }
}
