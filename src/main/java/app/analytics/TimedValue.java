/*
 * Groups a text value, a boolean flag and a timestamp into one immutable record.
 */
package app.analytics;

public final class TimedValue {

    public final String text;
    public final boolean flag;
    public final long timestamp;

    public TimedValue(long timestamp, String text, boolean flag) {
        this.text = text;
        this.flag = flag;
        this.timestamp = timestamp;
    }

}
