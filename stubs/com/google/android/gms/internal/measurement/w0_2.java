// Stand-in for an internal of the measurement SDK (not served): the remote callback that receives a session id (optimizer name).
package com.google.android.gms.internal.measurement;

import android.os.Bundle;
import android.os.RemoteException;

public interface w0_2 {
    void i0(Bundle result) throws RemoteException;
}
