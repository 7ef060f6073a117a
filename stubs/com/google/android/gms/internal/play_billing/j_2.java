// Stand-in for Play Billing's internal empty list constant (optimizer name).
package com.google.android.gms.internal.play_billing;

import java.util.Collections;
import java.util.List;

public final class j_2 {
    public static final List C = Collections.emptyList();
}
