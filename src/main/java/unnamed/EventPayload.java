package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/** The event to upload: named values, encoded as one JSON object. */
public class EventPayload {
    public final Map<String, Object> fields = new LinkedHashMap<>();
}
