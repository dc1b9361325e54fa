/*
 * Throws IllegalStateException with the given message whenever the condition is false.
 */
package unnamed;

public final class Preconditions {
    private Preconditions() {
    }

    public static void checkState(String message, boolean condition) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
