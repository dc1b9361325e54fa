package unnamed;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;

/** Builds the field descriptors of the record encoders and the error they throw. */
public final class EncodingSupport {
    /** Every descriptor built so far, in build order. */
    public static final List<Object> DESCRIPTORS = new ArrayList<>();

    private EncodingSupport() {
    }

    static Object registrationProperty(Class<?> key, RegistrationEntry entry) {
        return new AbstractMap.SimpleImmutableEntry<>(key, entry);
    }

    static Object responseProperty(Class<?> key, ResponseEntry entry) {
        return new AbstractMap.SimpleImmutableEntry<>(key, entry);
    }

    /** Registers the property as a field descriptor. */
    static Object descriptor(Object property) {
        synchronized (DESCRIPTORS) {
            DESCRIPTORS.add(property);
        }
        return property;
    }

    static RuntimeException encodeError(Object value) {
        return new IllegalArgumentException("No encoder for " + (value == null ? "null" : value.getClass().getName()));
    }
}
