// Stand-in for an internal of the measurement SDK (not served): a trigger URI record.
package app.analytics;

public class TriggerRecord {
    public int payload;
    public long target;
    public String uri;
}
