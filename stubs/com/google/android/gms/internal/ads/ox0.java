// Stand-in for an internal of the ads SDK (not served; optimizer name; used only by app/ui/MultiHolder): an overlay event: code a, id b.
package com.google.android.gms.internal.ads;

public class ox0 {
    public int a;
    public String b;

    public ox0(int code, String id) {
        this.a = code;
        this.b = id;
    }
}
