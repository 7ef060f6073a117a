// Stand-in for an internal of the ads SDK (not served; optimizer name; used only by app/ui/MultiHolder): the receiver of a result.
package com.google.android.gms.internal.ads;

public class tv {
    public void c(f9_2 result) {
    }
}
