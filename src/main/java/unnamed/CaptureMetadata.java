/*
 * Holds a capture result's focus, exposure and white-balance states, fixed at construction and
 * read through getters; null states are accepted unchecked.
 */
package unnamed;

/** A capture result's focus, exposure and white-balance (3A) states. */
public class CaptureMetadata {
    private final AfState afState;
    private final AeState aeState;
    private final AwbState awbState;

    public CaptureMetadata(AfState afState, AeState aeState, AwbState awbState) {
        this.afState = afState;
        this.aeState = aeState;
        this.awbState = awbState;
    }

    public AfState getAfState() {
        return afState;
    }

    public AeState getAeState() {
        return aeState;
    }

    public AwbState getAwbState() {
        return awbState;
    }
}
