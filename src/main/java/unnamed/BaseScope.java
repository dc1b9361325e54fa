package unnamed;

/** Root of the scope interfaces. */
public interface BaseScope {
}
