package unnamed;

/** The handler registered for a channel. */
public interface OutputConfig {
}
