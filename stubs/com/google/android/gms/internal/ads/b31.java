// Stand-in for one of the library callback interfaces merged into MultiHolder (not served; which method belongs where is not recoverable): declares nothing (optimizer name; used only by app/ui/MultiHolder).
package com.google.android.gms.internal.ads;

public interface b31 {
}
