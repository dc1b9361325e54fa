package unnamed;

import java.nio.ByteBuffer;

/** Read-only view of one image plane. */
public interface ImageSink {
    int rowStride();

    int pixelStride();

    ByteBuffer buffer();
}
