package unnamed;

/** State of something that is idle, pending or active. */
public interface Status {
}
