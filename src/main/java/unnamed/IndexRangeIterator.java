/*
 * Walks an IndexRange. Its fields are public because callers step it by reading and writing them.
 */
package unnamed;

import java.util.Iterator;

public final class IndexRangeIterator implements Iterator<Integer> {
    public boolean hasNext;
    public int nextValue;
    /** The last value the walk reaches (last, less what the step overshoots). */
    public final int finalElement;
    public final int step;

    public IndexRangeIterator(int first, int last, int step) {
        this.step = step;
        this.hasNext = step > 0 ? first <= last : first >= last;
        if (!hasNext) {
            this.finalElement = last;
        } else if (step > 0) {
            this.finalElement = last - Math.floorMod(last - first, step);
        } else {
            this.finalElement = last + Math.floorMod(first - last, -step);
        }
        this.nextValue = hasNext ? first : finalElement;
    }

    @Override
    public boolean hasNext() {
        return hasNext;
    }

    @Override
    public Integer next() {
        int value = nextValue;
        if (value == finalElement) {
            if (!hasNext) {
                LogUtil.noMoreElements();
            }
            hasNext = false;
        } else {
            nextValue += step;
        }
        return value;
    }
}
