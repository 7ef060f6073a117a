// Stand-in for an internal of the measurement SDK (not served): its flag configuration; every flag is off.
package app.analytics;

public class MeasurementConfig {
    public boolean isEnabled(String appId, Flag flag) {
        return false;
    }
}
