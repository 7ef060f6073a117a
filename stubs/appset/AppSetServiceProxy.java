// Stand-in for an internal of Play services' app-set-id client (not served): the app-set-id service proxy.
package appset;

import android.os.IBinder;

public class AppSetServiceProxy {
    public IBinder remote;
}
