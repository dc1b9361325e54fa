/*
 * Registers ten property descriptors for ApiRequest when the class is first initialized, numbered
 * 1 through 10, all at the default priority level. The encoder does not encode anything itself.
 * Every call to encode throws the error that EncodingSupport builds for the given value, so the
 * class exists only to carry its static registration block.
 */
package unnamed;

public final class ApiRequestCodecRegistrar implements RecordEncoder {
    public static final ApiRequestCodecRegistrar INSTANCE = new ApiRequestCodecRegistrar();

    @Override
    public final void encode(Object value, Object context) {
        // Throws rather than returns, so any caller that reaches this encoder gets the exception
        // built from the value instead of output.
        throw EncodingSupport.encodeError(value);
    }

    static {
        // Runs once, when the class is initialized (for example on first access to INSTANCE), and
        // registers entries 1 to 10 in ascending order.
        EncodingSupport.descriptor(EncodingSupport.registrationProperty(ApiRequest.class, new RegistrationEntry(1, PriorityLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.registrationProperty(ApiRequest.class, new RegistrationEntry(2, PriorityLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.registrationProperty(ApiRequest.class, new RegistrationEntry(3, PriorityLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.registrationProperty(ApiRequest.class, new RegistrationEntry(4, PriorityLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.registrationProperty(ApiRequest.class, new RegistrationEntry(5, PriorityLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.registrationProperty(ApiRequest.class, new RegistrationEntry(6, PriorityLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.registrationProperty(ApiRequest.class, new RegistrationEntry(7, PriorityLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.registrationProperty(ApiRequest.class, new RegistrationEntry(8, PriorityLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.registrationProperty(ApiRequest.class, new RegistrationEntry(9, PriorityLevel.DEFAULT)));
        EncodingSupport.descriptor(EncodingSupport.registrationProperty(ApiRequest.class, new RegistrationEntry(10, PriorityLevel.DEFAULT)));
    }
}
