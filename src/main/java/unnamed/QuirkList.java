package unnamed;

import java.util.List;

/** The camera quirks that apply to this device. */
public class QuirkList {
    private final List<Object> quirks;

    public QuirkList(List<Object> quirks) {
        this.quirks = quirks;
    }

    // The quirk of that class, or null when it does not apply.
    public <T> T get(Class<T> quirkClass) {
        for (Object quirk : quirks) {
            if (quirkClass.isInstance(quirk)) {
                return quirkClass.cast(quirk);
            }
        }
        return null;
    }
}
