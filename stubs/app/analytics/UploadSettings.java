// Stand-in for an internal of the measurement SDK (not served): its upload settings.
package app.analytics;

import com.google.android.gms.internal.ads.fn1;

public class UploadSettings {
    public final fn1 firstStartTime = new fn1();

    public UploadSettings(AppMeasurementSystem system) {
    }

    public void init() {
    }
}
