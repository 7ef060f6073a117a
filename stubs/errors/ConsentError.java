// Stand-in for UMP's FormError (UMP not served here).
package errors;

public class ConsentError {

    public final String message;
    public final int code;

    public ConsentError(String message, int code) {
        this.message = message;
        this.code = code;
    }
}
