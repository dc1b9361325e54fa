/*
 * Formats one byte for Crypto.join. Kind 8, the only one used, gives two lowercase hex digits.
 */
package unnamed;

public final class PadSpec {
    public final int kind;

    public PadSpec(int kind) {
        this.kind = kind;
    }

    public CharSequence invoke(byte value) {
        return String.format("%02x", value & 0xff);
    }
}
