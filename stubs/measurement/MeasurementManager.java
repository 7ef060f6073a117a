// Stand-in for an internal of the measurement SDK (not served): its manager; records nothing.
package measurement;

import android.os.Bundle;

public class MeasurementManager {
    public void recordEvent(String origin, String name, Bundle params, boolean a, boolean b, long timestamp) {
    }
}
