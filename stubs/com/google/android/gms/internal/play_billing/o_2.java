// Stand-in for Play Billing's internal immutable map (optimizer name).
package com.google.android.gms.internal.play_billing;

import java.util.HashMap;

public final class o_2 extends HashMap<Integer, a_2> {
}
