/*
 * When its task completes, hands the shared failure flag, bitmap box and request to
 * BarcodeAnalyzer.finish; the task itself is not read.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/** A frame's scan ended either way: the frame is finished. */
public class ProcessFinalizer implements ValueMapper {
    public final AtomicBoolean hasFailed;
    public final ResultBox resultBox;
    public final ImageRequest request;

    public ProcessFinalizer(AtomicBoolean hasFailed, ResultBox resultBox, ImageRequest request) {
        this.hasFailed = hasFailed;
        this.resultBox = resultBox;
        this.request = request;
    }

    @Override
    public void onComplete(Task task) {
        BarcodeAnalyzer.finish(hasFailed, resultBox, request);
    }
}
