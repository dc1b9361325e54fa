/*
 * Registers five response property descriptors for ApiResponse, numbered 1 to 5 at the default
 * response level, when the class is initialized. Its encode method always throws the error built
 * from the value, so the instance only triggers that registration.
 */
package unnamed;

public final class ApiResponseBulkCodecRegistrar implements RecordEncoder {
    public static final ApiResponseBulkCodecRegistrar INSTANCE = new ApiResponseBulkCodecRegistrar();

    @Override
    public final void encode(Object value, Object context) {
        throw EncodingSupport.encodeError(value);
    }

    static {
        // Entries 1 to 5 go in ascending order, and this one block runs once per class
        // initialization.
        EncodingSupport.descriptor(EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(1, ResponseLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(2, ResponseLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(3, ResponseLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(4, ResponseLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(5, ResponseLevel.DEFAULT)));
    }
}
