// Stand-in for an internal of the measurement SDK (not served): its logger; records nothing.
package measurement;

public class Logger {
    public final Channel error = new Channel();

    public static final class Channel {
        public void log(Object value, String message) {
        }
    }
}
