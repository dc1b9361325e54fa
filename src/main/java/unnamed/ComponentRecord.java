package unnamed;

/** One registrar class found in the discovery service's meta-data. */
public class ComponentRecord {
    public final int kind;
    public final String className;

    public ComponentRecord(int kind, String className) {
        this.kind = kind;
        this.className = className;
    }
}
