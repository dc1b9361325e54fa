package unnamed;

/** A field tag of a response record and its encoding level. */
public final class ResponseEntry {
    public final int tag;
    public final ResponseLevel level;

    public ResponseEntry(int tag, ResponseLevel level) {
        this.tag = tag;
        this.level = level;
    }
}
