package unnamed;

public final class ApiResponseBulkCodecRegistrar implements Encoder {
    public static final ApiResponseBulkCodecRegistrar INSTANCE = new ApiResponseBulkCodecRegistrar();

    @Override
    public final void encode(Object obj, Object obj2) {
        throw StringFormat.encodeError(obj);
    }

    static {
        StringFormat.finish(StringFormat.describeResponse(ApiResponse.class, new ResponseEntry(1, ResponseLevel.DEFAULT)));
        StringFormat.finish(StringFormat.describeResponse(ApiResponse.class, new ResponseEntry(2, ResponseLevel.DEFAULT)));
        StringFormat.finish(StringFormat.describeResponse(ApiResponse.class, new ResponseEntry(3, ResponseLevel.DEFAULT)));
        StringFormat.finish(StringFormat.describeResponse(ApiResponse.class, new ResponseEntry(4, ResponseLevel.DEFAULT)));
        StringFormat.finish(StringFormat.describeResponse(ApiResponse.class, new ResponseEntry(5, ResponseLevel.DEFAULT)));
    }
}
