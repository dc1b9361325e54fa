package unnamed;

import com.google.mlkit.vision.common.InputImage;

import java.util.concurrent.atomic.AtomicBoolean;

/** A frame's scan succeeded: its barcodes go to the analyzer's result callback. */
public class ProcessSuccessHandler {
    public final BarcodeAnalyzer analyzer;

    public ProcessSuccessHandler(BarcodeAnalyzer analyzer, ImageRequest request, InputImage inputImage, AtomicBoolean hasFailed, ResultBox resultBox) {
        this.analyzer = analyzer;
    }

    public void invoke(Object barcodes) {
        analyzer.resultCallback.invoke(barcodes);
    }
}
