// Stand-in for an internal of the measurement SDK (not served): its network checker.
package app.analytics;

public class NetworkChecker {
    public NetworkChecker(AppMeasurementSystem system) {
    }
}
