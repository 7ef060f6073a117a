// Stand-in for Play Billing's internal immutable list (optimizer name).
package t6;

import java.util.AbstractList;

public final class m_2 extends AbstractList<Object> {
    private final Object[] items;

    m_2(Object[] items) {
        this.items = items;
    }

    @Override
    public final Object get(int index) {
        return items[index];
    }

    @Override
    public final int size() {
        return items.length;
    }

    @Override
    public final a_2 listIterator(int index) {
        return new a_2(super.listIterator(index));
    }
}
