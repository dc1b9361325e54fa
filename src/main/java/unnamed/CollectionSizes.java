package unnamed;

import java.util.Collection;

public final class CollectionSizes {
    private CollectionSizes() {
    }

    // Capacity hint: the collection's size, else 10.
    public static int sizeOrDefault(Iterable<?> it) {
        return it instanceof Collection ? ((Collection<?>) it).size() : 10;
    }
}
