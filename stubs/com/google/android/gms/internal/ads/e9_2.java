// Stand-in for one of the library callback interfaces merged into MultiHolder (not served; which method belongs where is not recoverable): a result callback (optimizer name; used only by app/ui/MultiHolder).
package com.google.android.gms.internal.ads;

public interface e9_2 {
    void e(f9_2 result);
}
