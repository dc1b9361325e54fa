/*
 * Registers a single ApiResponse descriptor, entry 1 at the default level, on class
 * initialization; encode always throws.
 */
package unnamed;

public final class ApiResponseCodecRegistrar implements RecordEncoder {
    public static final ApiResponseCodecRegistrar INSTANCE = new ApiResponseCodecRegistrar();

    @Override
    public final void encode(Object value, Object context) {
        throw EncodingSupport.encodeError(value);
    }

    static {
        EncodingSupport.descriptor(EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(1, ResponseLevel.DEFAULT)));
    }
}
