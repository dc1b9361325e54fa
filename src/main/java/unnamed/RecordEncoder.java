package unnamed;

/** Writes one record into an encoding context. */
public interface RecordEncoder {
    void encode(Object value, Object context);
}
