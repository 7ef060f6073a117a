// Stand-in for an internal of the measurement SDK (not served): the holder of its services.
package measurement;

public class AppServices {
    public Logger logger;

    public static void ensureInitialized(Logger logger) {
        if (logger == null) {
            throw new IllegalStateException("Component not created");
        }
    }
}
