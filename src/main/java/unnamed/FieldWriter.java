package unnamed;

import java.io.ByteArrayOutputStream;

/** Writes one nested message's fields into the output. */
public interface FieldWriter {
    void write(MessageValue value, ByteArrayOutputStream output);
}
