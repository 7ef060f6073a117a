// Stand-in for an internal of the ads SDK (not served): its logger; writes to the Android log.
package logging;

public final class Log {
    public static void error(String message, Throwable error) {
        android.util.Log.e("Ads", message, error);
    }

    public static void info(String message) {
        android.util.Log.i("Ads", message);
    }
}
