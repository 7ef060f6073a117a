// Stand-in for an internal of the measurement SDK (not served): one configuration flag with its default.
package app.analytics;

public final class Flag {
    public final Object defaultValue;

    public Flag(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    public Object get(Object unused) {
        return defaultValue;
    }
}
