package unnamed;

import java.nio.ByteBuffer;

/** A named-channel messenger: sends byte messages and registers a handler per channel. */
public interface Channel {
    void write(String channel, ByteBuffer message);

    void write(String channel, ByteBuffer message, WriteCallback callback);

    void store(String channel, OutputConfig handler);

    void store(String channel, OutputConfig handler, CaptureSession session);
}
