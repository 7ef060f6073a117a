// Stand-in for Play Billing's billing log entry (optimizer name); the stand-in records nothing.
package com.google.android.gms.internal.play_billing;

public final class k2_2 {
}
