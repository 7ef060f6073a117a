// Stand-in for an internal of the measurement SDK (not served): the flags read here.
package app.analytics;

public final class Flags {
    public static final Flag TRIGGER_URI_MAX_AGE = new Flag(0L);
    public static final Flag TRIGGER_URI_RETRY = new Flag(false);
}
