package unnamed;

import java.util.AbstractMap;

/** Builds the field descriptors of the record encoders and the error they throw. */
public final class EncodingSupport {
    private EncodingSupport() {
    }

    static Object registrationProperty(Class<?> key, RegistrationEntry entry) {
        return new AbstractMap.SimpleImmutableEntry<>(key, entry);
    }

    static Object responseProperty(Class<?> key, ResponseEntry entry) {
        return new AbstractMap.SimpleImmutableEntry<>(key, entry);
    }

    /** The property serves as its own field descriptor. */
    static Object descriptor(Object property) {
        return property;
    }

    static RuntimeException encodeError(Object value) {
        return new IllegalArgumentException("No encoder for " + (value == null ? "null" : value.getClass().getName()));
    }
}
