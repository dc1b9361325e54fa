package unnamed;

/** Null-safe value checks. */
public class ValueChecks {
    ValueChecks() {
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
