// Stand-in for Play Billing's billing service connection (optimizer name); the stand-in client never binds.
package f3;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class p_2 implements ServiceConnection {
    public final Object y = new Object();
    public boolean z;
    public Object A;

    public p_2(a_2 client, BillingCallbacks listener) {
        this.A = listener;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
