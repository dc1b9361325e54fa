package unnamed;

import java.io.ByteArrayOutputStream;

/** Writes protobuf wire-format fields into its output. */
public class MessageWriter {
    public final ByteArrayOutputStream output = new ByteArrayOutputStream();

    public void tag(int fieldNumber, int wireType) {
        varint((fieldNumber << 3) | wireType);
    }

    // A length-delimited field (wire type 2) holding the target's bytes.
    public void write(int fieldNumber, WriteTarget target) {
        byte[] bytes = target.toByteArray();
        tag(fieldNumber, 2);
        varint(bytes.length);
        output.write(bytes, 0, bytes.length);
    }

    private void varint(int value) {
        while ((value & ~0x7F) != 0) {
            output.write((value & 0x7F) | 0x80);
            value >>>= 7;
        }
        output.write(value);
    }
}
