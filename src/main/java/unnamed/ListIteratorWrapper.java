/*
 * Lets a for-each loop walk the wrapped list from its last element back to its first.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

/** Reversed view of a list. */
public class ListIteratorWrapper implements Iterable {
    private final List list;

    public ListIteratorWrapper(List list) {
        this.list = list;
    }

    @Override
    public Iterator iterator() {
        return new ReverseIterator(list.listIterator(list.size()));
    }
}
