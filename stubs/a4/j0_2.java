// Stand-in for Google Mobile Ads' internal app-open ad loader (not served here): v2(listener) sets the listener, A2(request) sends a request that never fills.
package a4;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.se;

public final class j0_2 {

    private se listener;

    public void v2(se listener) throws RemoteException {
        this.listener = listener;
    }

    public void A2(Object request) throws RemoteException {
        final se current = this.listener;
        if (current != null) {
            // The failure reaches the listener later on the main thread, as from the ad service.
            new Handler(Looper.getMainLooper()).post(current::onNoFill);
        }
    }
}
