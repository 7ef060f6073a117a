package app.common;

/** The app's clock. */
public final class AppUtils {

    /** The wall-clock time in milliseconds. */
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
