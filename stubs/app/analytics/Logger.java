// Stand-in for Firebase Analytics' internal log (not served): channels that record nothing.
package app.analytics;

public class Logger {

    /** One log level; analytics records nothing, so every print is dropped. */
    public static final class Channel {

        public void print(String message) {
        }

        public void printValue(Object value, String message) {
        }

        public void printValues(Object first, Object second, String message) {
        }

        public void printArgs(String message, Object first, Object second, Object third) {
        }

        public void log(Object value, String message) {
        }
    }

    public final Channel error = new Channel(), warn = new Channel(), notice = new Channel(),
            detail = new Channel(), verbose = new Channel(), debug = new Channel();

    public static Object safeArg(Object value) {
        return value;
    }

    public boolean isLoggable(int level) {
        return false;
    }
}
