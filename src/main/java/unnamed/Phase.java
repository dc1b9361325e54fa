package unnamed;

/** Lifecycle phase: START, not yet begun, then STOP. */
public enum Phase {
    START,
    STOP
}
