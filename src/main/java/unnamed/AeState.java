package unnamed;

/** Auto-exposure state. */
public enum AeState {
    UNKNOWN, CONVERGED
}
