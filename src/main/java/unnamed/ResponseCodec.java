/*
 * Singleton RecordEncoder for ApiResponse. Its static block registers descriptors for field tags 1
 * to 7, all at ResponseLevel.DEFAULT. encode does not write anything and always throws the error
 * that EncodingSupport.encodeError builds for the value.
 */
package unnamed;

public final class ResponseCodec implements RecordEncoder {
   /**
    * Touching INSTANCE triggers class initialization, so all seven descriptors are registered
    * before the instance can be used.
    */
   public static final ResponseCodec INSTANCE = new ResponseCodec();

   // Builds the descriptors for field tags 1 to 7.
   static {
      EncodingSupport.descriptor(
         EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(1, ResponseLevel.DEFAULT))
      );
      EncodingSupport.descriptor(
         EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(2, ResponseLevel.DEFAULT))
      );
      EncodingSupport.descriptor(
         EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(3, ResponseLevel.DEFAULT))
      );
      EncodingSupport.descriptor(
         EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(4, ResponseLevel.DEFAULT))
      );
      EncodingSupport.descriptor(
         EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(5, ResponseLevel.DEFAULT))
      );
      EncodingSupport.descriptor(
         EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(6, ResponseLevel.DEFAULT))
      );
      EncodingSupport.descriptor(
         EncodingSupport.responseProperty(ApiResponse.class, new ResponseEntry(7, ResponseLevel.DEFAULT))
      );
   }

   @Override
   public final void encode(Object value, Object context) {
      // Every call throws, so this encoder cannot produce output for any ApiResponse.
      throw EncodingSupport.encodeError(value);
   }
}
