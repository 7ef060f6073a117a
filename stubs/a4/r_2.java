// Stand-in for Google Mobile Ads' internal flag registry (not served here): r_2.d.c.a(flag) reads a flag's value.
package a4;

import com.google.android.gms.internal.ads.li;

public final class r_2 {

    public static final r_2 d = new r_2();

    public final Flags c = new Flags();

    public static final class Flags {

        public Object a(li flag) {
            return flag.l();
        }
    }
}
