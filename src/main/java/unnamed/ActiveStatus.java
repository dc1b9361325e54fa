package unnamed;

/** The active Status. */
public final class ActiveStatus implements Status {
}
