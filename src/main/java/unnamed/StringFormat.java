/*
 * Builds text by prepending a prefix: format(5, "x") yields "x5".
 */
package unnamed;

/** Text helpers. */
public final class StringFormat {
    private StringFormat() {
    }

    static String format(int value, String prefix) {
        return prefix + value;
    }
}
