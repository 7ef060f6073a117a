// Stand-in for an internal of the measurement SDK (not served): its event store.
package app.analytics;

public class EventStore {
    public RemoteConfig config;
}
