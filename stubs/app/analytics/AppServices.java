// Stand-in for an internal of the measurement SDK (not served): the holder of its services.
package app.analytics;

public class AppServices {
    public MeasurementManager manager;
    public SessionIdSender sessionSender;
    public Logger logger;
    public CharSequence appId;
    public LogLevel log;

    public static void checkManager(MeasurementManager manager) {
        if (manager == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkSender(SessionIdSender sender) {
        if (sender == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void checkLogger(Logger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void ensureInitialized(Logger logger) {
        checkLogger(logger);
    }

    public static void checkReady(LogLevel log) {
        if (log == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static class LogLevel {
        /**
         * No level is ever loggable in this stub.
         */
        public boolean isLoggable(int level) {
            return false;
        }
    }
}
