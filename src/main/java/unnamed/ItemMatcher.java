/*
 * Predicate over MatchCandidate values that also exposes one shared CaptureSession, created when
 * the interface is initialized, as FALLBACK.
 */
package unnamed;

public interface ItemMatcher {
    public static final CaptureSession FALLBACK = new CaptureSession();

    boolean matches(MatchCandidate candidate);
}
