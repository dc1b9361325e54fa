package unnamed;

public final class ApiResponseCodecRegistrar implements RecordEncoder {
    public static final ApiResponseCodecRegistrar INSTANCE = new ApiResponseCodecRegistrar();

    @Override
    public final void encode(Object obj, Object obj2) {
        throw EncodingSupport.encodeError(obj);
    }

    static {
        EncodingSupport.descriptor(EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(1, ResponseLevel.DEFAULT)));
    }
}
