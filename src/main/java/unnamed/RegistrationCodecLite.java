/*
 * Singleton RecordEncoder for Registration with descriptors for tags 1 to 4 only, built once at
 * class initialization. encode never writes output and always throws
 * EncodingSupport.encodeError(value).
 */
package unnamed;

public final class RegistrationCodecLite implements RecordEncoder {
   public static final RegistrationCodecLite INSTANCE = new RegistrationCodecLite();

   // Builds the descriptors for field tags 1 to 4.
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
   }

   @Override
   public final void encode(Object value, Object context) {
      // Every call ends in a throw whatever the value is, so callers get an exception rather than
      // any encoded output.
      throw EncodingSupport.encodeError(value);
   }
}
