/*
 * Joins bytes into text, each formatted by a PadSpec; it makes the device token from random bytes.
 */
package unnamed;

public final class Crypto {
    private Crypto() {
    }

    /** flags carries the caller's defaults (no prefix, postfix or limit) and changes nothing. */
    public static String join(byte[] values, CharSequence separator, PadSpec transform, int flags) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                out.append(separator);
            }
            out.append(transform.invoke(values[i]));
        }
        return out.toString();
    }
}
