// Stand-in for an internal of the ads SDK (not served; optimizer name; used only by app/ui/MultiHolder): a result.
package com.google.android.gms.internal.ads;

public class f9_2 {
}
