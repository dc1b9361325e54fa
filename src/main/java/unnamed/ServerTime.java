/*
 * String helpers: the blank check that validateResponse applies to "server_time", and the cut that
 * keeps a saved draft within its length limit.
 */
package unnamed;

public final class ServerTime {
    private ServerTime() {
    }

    /** True when the text is empty or only whitespace. */
    public static boolean isBlank(CharSequence s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The first n characters of s, or all of s when it is shorter. */
    public static String take(int n, String s) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested character count " + n + " is less than zero.");
        }
        return s.substring(0, Math.min(n, s.length()));
    }
}
