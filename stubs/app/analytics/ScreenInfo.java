// Stand-in for an internal of the measurement SDK (not served): a screen record.
package app.analytics;

public class ScreenInfo {
    public long id;
    public String name;
    public String className;
}
