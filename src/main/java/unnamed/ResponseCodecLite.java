/*
 * Singleton RecordEncoder for ApiResponse with descriptors for tags 1 to 3 only, registered once
 * at class initialization. encode always throws.
 */
package unnamed;

public final class ResponseCodecLite implements RecordEncoder {
   public static final ResponseCodecLite INSTANCE = new ResponseCodecLite();

   // Builds the descriptors for field tags 1 to 3.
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
   }

   @Override
   public final void encode(Object value, Object context) {
      // No value gets through: each call throws the error from EncodingSupport.encodeError.
      throw EncodingSupport.encodeError(value);
   }
}
