// Stand-in for an internal of the measurement SDK (not served): the stored consent settings.
package app.analytics;

public class ConsentSettings {
    public Integer source;
    public String value;
}
