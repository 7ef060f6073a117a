// Stand-in for an internal of Play services' app-set-id client (not served): the binder proxy: descriptor A, remote binder z (optimizer name; used only by billing/StateHelper).
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class ud {
    public String A;
    public IBinder z;
}
