package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** A frame's scan failed: marked failed and the message reported; the finalizer closes the frame. */
public class ProcessCompleteHandler implements Shutdownable {
    public final BarcodeAnalyzer analyzer;
    public final AtomicBoolean hasFailed;

    public ProcessCompleteHandler(BarcodeAnalyzer analyzer, AtomicBoolean hasFailed, ResultBox resultBox, ImageRequest request) {
        this.analyzer = analyzer;
        this.hasFailed = hasFailed;
    }

    @Override
    public void onFailure(Exception e) {
        hasFailed.set(true);
        String feedback = e.getLocalizedMessage();
        analyzer.errorCallback.invoke(feedback == null ? e.toString() : feedback);
    }
}
