package unnamed;

import java.nio.ByteBuffer;

/** Wraps a success value or an error (code, message, details) into one message envelope. */
public interface EnvelopeCodec {
    ByteBuffer encodeFailure(String code, String message, Object details);

    ByteBuffer encodeValue(Object value);
}
