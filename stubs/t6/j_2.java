// Stand-in for Play Billing's internal immutable list factory (optimizer name).
package t6;

import java.util.Arrays;

public final class j_2 {

    public static m_2 m(int size, Object[] items) {
        return new m_2(Arrays.copyOf(items, size));
    }
}
