// Stand-in for Google Mobile Ads' internal AppOpenAd (not served here); a request never fills, so none is ever made.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class te {

    public Client a;
    public Callbacks b;

    // The ad's remote side: S0(activity, callbacks) shows it.
    public interface Client {
        void S0(IObjectWrapper activity, Callbacks callbacks) throws RemoteException;
    }

    // Holds y, the full-screen content callback.
    public static final class Callbacks {
        public h.a_2 y;
    }
}
