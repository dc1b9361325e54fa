/*
 * Singleton RecordEncoder for Registration. Its static block registers field descriptors with tags
 * 1 to 6, all at PriorityLevel.DEFAULT. encode never writes output and always throws the error
 * that EncodingSupport.encodeError builds for the value.
 */
package unnamed;

public final class RegistrationCodec implements RecordEncoder {
   /**
    * The descriptors are built once, during class initialization, which happens no later than the
    * first access to INSTANCE.
    */
   public static final RegistrationCodec INSTANCE = new RegistrationCodec();

   // Builds the descriptors for field tags 1 to 6.
   static {
      EncodingSupport.descriptor(EncodingSupport.registrationProperty(
            Registration.class, new RegistrationEntry(1, PriorityLevel.DEFAULT))
      );
      EncodingSupport.descriptor(EncodingSupport.registrationProperty(
            Registration.class, new RegistrationEntry(2, PriorityLevel.DEFAULT))
      );
      EncodingSupport.descriptor(EncodingSupport.registrationProperty(
            Registration.class, new RegistrationEntry(3, PriorityLevel.DEFAULT))
      );
      EncodingSupport.descriptor(EncodingSupport.registrationProperty(
            Registration.class, new RegistrationEntry(4, PriorityLevel.DEFAULT))
      );
      EncodingSupport.descriptor(EncodingSupport.registrationProperty(
            Registration.class, new RegistrationEntry(5, PriorityLevel.DEFAULT))
      );
      EncodingSupport.descriptor(EncodingSupport.registrationProperty(
            Registration.class, new RegistrationEntry(6, PriorityLevel.DEFAULT))
      );
   }

   @Override
   public final void encode(Object value, Object context) {
      // Every call ends in this throw, so this codec cannot be used to serialize a Registration.
      throw EncodingSupport.encodeError(value);
   }
}
