/*
 * Three auto-focus states that a CaptureMetadata carries, UNKNOWN among them.
 */
package unnamed;

/** Auto-focus state. */
public enum AfState {
    UNKNOWN, PASSIVE_FOCUSED, LOCKED_FOCUSED
}
