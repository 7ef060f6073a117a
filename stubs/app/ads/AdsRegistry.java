// Stand-in for an internal of the ads SDK (not served): the registry of its flag values; each flag reads its default.
package app.ads;

import com.google.android.gms.internal.ads.li;

public final class AdsRegistry {
    public static final AdsRegistry instance = new AdsRegistry();
    public final Flags flags = new Flags();

    public static final class Flags {
        public Object get(li flag) {
            return flag.l();
        }
    }
}
