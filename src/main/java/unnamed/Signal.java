package unnamed;

/** A value that is empty or carries something. */
public interface Signal {
}
