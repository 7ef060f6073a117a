// Stand-in for an internal of Play services' app-set-id client (not served): the proxy of the remote service.
package remote;

import com.google.android.gms.internal.ads.ud;

public class RemoteServiceProxy extends ud {
}
