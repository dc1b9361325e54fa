package unnamed;

/** Lifecycle phase; START is not yet begun. */
public enum Phase {
    START
}
