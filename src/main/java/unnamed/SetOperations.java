package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SetOperations {
    private SetOperations() {
    }

    // Elements of a that are not in b.
    public static <T> Set<T> difference(Set<T> a, Set<T> b) {
        Set<T> result = new LinkedHashSet<>(a);
        result.removeAll(b);
        return result;
    }
}
