package unnamed;

import java.util.Iterator;
import java.util.ListIterator;

/** Walks a list backwards through a ListIterator placed at its end. */
public class ReverseIterator implements Iterator {
    public final ListIterator delegate;

    public ReverseIterator(ListIterator delegate) {
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasPrevious();
    }

    @Override
    public Object next() {
        return delegate.previous();
    }
}
