package unnamed;

/** The pending Status. */
public final class PendingStatus implements Status {
}
