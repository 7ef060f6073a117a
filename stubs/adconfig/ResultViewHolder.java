// Stand-in for an internal of the ads SDK (not served): the holder of its flag values; each flag reads its default.
package adconfig;

import com.google.android.gms.internal.ads.li;

public final class ResultViewHolder {
    public static final ResultViewHolder instance = new ResultViewHolder();
    public final Config config = new Config();

    public static final class Config {
        public Object get(li flag) {
            return flag.l();
        }
    }
}
