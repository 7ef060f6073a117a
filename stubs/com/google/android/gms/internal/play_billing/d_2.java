// Stand-in for Play Billing's internal empty immutable list (optimizer name).
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public final class d_2 extends AbstractList<Object> {

    @Override
    public final Object get(int index) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int size() {
        return 0;
    }
}
