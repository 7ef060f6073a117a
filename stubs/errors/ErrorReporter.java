// Stand-in for an internal of the ads SDK (not served): its error reporter; reports nothing.
package errors;

public final class ErrorReporter {
    public static final ErrorReporter instance = new ErrorReporter();
    public final Handler handler = new Handler();

    public static final class Handler {
        public void report(String where, Throwable error) {
        }
    }
}
