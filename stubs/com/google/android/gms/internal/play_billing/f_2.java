// Stand-in for Play Billing's internal immutable list helpers (optimizer name).
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class f_2 {
    /** The empty list. */
    public static final d_2 z = new d_2();

    /** Read-only copy. */
    public static List p(List items) {
        return Collections.unmodifiableList(new ArrayList(items));
    }
}
