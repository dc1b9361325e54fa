/*
 * The ints first..last (inclusive) by step, walked through an IndexRangeIterator.
 */
package unnamed;

import java.util.Iterator;

public final class IndexRange implements Iterable<Integer> {
    /**
     * With first above last and a positive step, the walk has no values, so iteration ends at
     * once.
     */
    public static final IndexRange EMPTY = new IndexRange(1, 0, 1);

    private final int first;
    private final int last;
    private final int step;

    public IndexRange(int first, int last, int step) {
        this.first = first;
        this.last = last;
        this.step = step;
    }

    @Override
    public Iterator<Integer> iterator() {
        // Each call starts a fresh walk, so the same range can be iterated again.
        return new IndexRangeIterator(first, last, step);
    }
}
