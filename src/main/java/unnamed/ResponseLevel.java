package unnamed;

/** Integer encoding of a response field. */
public enum ResponseLevel {
    DEFAULT
}
