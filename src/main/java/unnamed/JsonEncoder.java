/*
 * Writes a value tree as JSON into the given writer through the platform JsonWriter. encode
 * recurses. Nulls, booleans, numbers and text become scalars, and maps become objects with their
 * keys turned into strings. Iterables become arrays, and an EventPayload is written as its field
 * map. Any other object is first converted by a per-class function or by the fallback. Call finish
 * at the end to flush the buffered output.
 */
package unnamed;

import android.util.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Map;
import java.util.function.Function;

/** Streaming JSON writer for upload events. */
public class JsonEncoder {
    public final Writer writer;
    private final JsonWriter json;
    private final Map<Class<?>, Function<Object, Object>> options;
    private final Function<Object, Object> fallback;
    private final boolean match;

    public JsonEncoder(Writer writer, Map<Class<?>, Function<Object, Object>> options, int flags, Function<Object, Object> fallback, boolean match) {
        this.writer = writer;
        this.json = new JsonWriter(writer);
        this.options = options;
        this.fallback = fallback;
        this.match = match;
    }

    public JsonEncoder encode(Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof CharSequence) {
            json.value(value.toString());
        } else if (value instanceof EventPayload) {
            encode(((EventPayload) value).fields);
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                json.name(String.valueOf(entry.getKey()));
                encode(entry.getValue());
            }
            json.endObject();
        } else if (value instanceof Iterable) {
            json.beginArray();
            for (Object item : (Iterable<?>) value) {
                encode(item);
            }
            json.endArray();
        } else {
            // The converter's output goes back through encode, so it may itself be a map, a list
            // or another object that needs converting.
            encode(converterFor(value.getClass()).apply(value));
        }
        return this;
    }

    private Function<Object, Object> converterFor(Class<?> type) {
        for (Map.Entry<Class<?>, Function<Object, Object>> entry : options.entrySet()) {
            // A key matches when its class is exactly the value's class or, with match set, any
            // supertype of it. The first match in the map's iteration order wins.
            if (entry.getKey() == type || (match && entry.getKey().isAssignableFrom(type))) {
                return entry.getValue();
            }
        }
        if (fallback == null) {
            // Reached only when no entry matches and no fallback was given.
            throw new EncodingException("No encoder for " + type.getName());
        }
        return fallback;
    }

    public void finish() throws IOException {
        json.flush();
    }
}
