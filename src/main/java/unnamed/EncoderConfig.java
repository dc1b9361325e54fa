package unnamed;

import java.util.Map;
import java.util.function.Function;

/** Settings of the JSON encoder. */
public class EncoderConfig {
    // Per class, turns a value into an encodable one (map, list, string, number, boolean or null).
    public final Map<Class<?>, Function<Object, Object>> options;
    public final int flags;
    // Used for classes with no entry in options; null makes such values fail.
    public final Function<Object, Object> stream;
    // True lets an entry of options serve subclasses too.
    public final boolean match;

    public EncoderConfig(Map<Class<?>, Function<Object, Object>> options, int flags, Function<Object, Object> stream, boolean match) {
        this.options = options;
        this.flags = flags;
        this.stream = stream;
        this.match = match;
    }
}
