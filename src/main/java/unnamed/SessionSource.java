package unnamed;

import java.nio.ByteBuffer;

/** The host's messenger behind SurfaceCallback's SessionProvider and Channel forms. */
public interface SessionSource {
    CaptureSession open(CaptureRequest request);

    void store(String channel, OutputConfig handler, CaptureSession session);

    void write(String channel, ByteBuffer message, WriteCallback callback);
}
