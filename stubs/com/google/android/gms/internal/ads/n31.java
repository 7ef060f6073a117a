// Stand-in for one of the library callback interfaces merged into TaskRouter (not served; which method belongs where is not recoverable): a future callback (optimizer name; used only by app/sdk/core/TaskRouter).
package com.google.android.gms.internal.ads;

public interface n31 {
    void D(Throwable error);

    void e(Object result);
}
