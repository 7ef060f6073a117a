// Stand-in for Play Billing's internal read-only list iterator (optimizer name).
package t6;

import java.util.ListIterator;

public final class a_2 implements ListIterator<Object> {
    private final ListIterator<Object> it;

    a_2(ListIterator<Object> it) {
        this.it = it;
    }

    @Override public final boolean hasNext() { return it.hasNext(); }
    @Override public final Object next() { return it.next(); }
    @Override public final boolean hasPrevious() { return it.hasPrevious(); }
    @Override public final Object previous() { return it.previous(); }
    @Override public final int nextIndex() { return it.nextIndex(); }
    @Override public final int previousIndex() { return it.previousIndex(); }
    @Override public final void remove() { throw new UnsupportedOperationException(); }
    @Override public final void set(Object o) { throw new UnsupportedOperationException(); }
    @Override public final void add(Object o) { throw new UnsupportedOperationException(); }
}
