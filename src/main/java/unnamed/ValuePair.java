/*
 * An immutable pair: a map entry of a snapshot, or a record key with its alert text.
 */
package unnamed;

public final class ValuePair {
    public final Object first;
    public final Object second;

    public ValuePair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
