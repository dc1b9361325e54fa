package unnamed;

/** A field tag of a registration record and its encoding level. */
public final class RegistrationEntry {
    public final int tag;
    public final PriorityLevel level;

    public RegistrationEntry(int tag, PriorityLevel level) {
        this.tag = tag;
        this.level = level;
    }
}
