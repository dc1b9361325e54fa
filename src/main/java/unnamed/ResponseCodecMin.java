/*
 * Singleton RecordEncoder for ApiResponse with descriptors for tags 1 to 3, registered once at
 * class initialization. encode always throws.
 */
package unnamed;

public final class ResponseCodecMin implements RecordEncoder {
   public static final ResponseCodecMin INSTANCE = new ResponseCodecMin();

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
      // No value is encoded: each call throws whatever EncodingSupport.encodeError returns.
      throw EncodingSupport.encodeError(value);
   }
}
