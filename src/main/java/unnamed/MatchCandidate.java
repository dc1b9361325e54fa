package unnamed;

/** The item an ItemMatcher tests. */
public interface MatchCandidate {
}
