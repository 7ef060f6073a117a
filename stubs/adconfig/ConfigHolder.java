// Stand-in for an internal of the ads SDK (not served): the holder of its flag values; each flag reads its default.
package adconfig;

import com.google.android.gms.internal.ads.li;

public final class ConfigHolder {
    public static final ConfigHolder instance = new ConfigHolder();
    public final Config config = new Config();

    public static final class Config {
        public Object get(li flag) {
            return flag.l();
        }
    }
}
