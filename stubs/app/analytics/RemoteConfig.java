// Stand-in for an internal of the measurement SDK (not served): its remote configuration.
package app.analytics;

public class RemoteConfig {
}
