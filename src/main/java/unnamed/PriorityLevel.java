package unnamed;

/** Integer encoding of a registration field. */
public enum PriorityLevel {
    DEFAULT
}
