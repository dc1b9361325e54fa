/*
 * Builds the map replied to the app's channel from key/value pairs, in order; values may be null.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Bundles {
    private Bundles() {
    }

    public static Map<Object, Object> toMap(ValuePair... pairs) {
        Map<Object, Object> map = new LinkedHashMap<>();
        for (ValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
