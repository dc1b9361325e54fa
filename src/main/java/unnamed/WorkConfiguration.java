package unnamed;

/** The work configuration handed to each worker run. */
public final class WorkConfiguration {
}
