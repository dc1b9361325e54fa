package unnamed;

public final class ApiResponseCodecRegistrar implements Encoder {
    public static final ApiResponseCodecRegistrar INSTANCE = new ApiResponseCodecRegistrar();

    @Override
    public final void encode(Object obj, Object obj2) {
        throw StringFormat.encodeError(obj);
    }

    static {
        StringFormat.finish(StringFormat.describeResponse(ApiResponse.class, new ResponseEntry(1, ResponseLevel.DEFAULT)));
    }
}
