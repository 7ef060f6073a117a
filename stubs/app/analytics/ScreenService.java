// Stand-in for an internal of the measurement SDK (not served): the remote measurement service.
package app.analytics;

import android.os.RemoteException;

public interface ScreenService {
    void setCurrentScreen(long id, String name, String className, String packageName) throws RemoteException;
}
