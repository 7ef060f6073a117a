// Stand-in for UMP's internal error exception (UMP not served here): toResult() gives the public FormError (errors.ConsentError).
package consent;

public final class ConsentError extends Exception {

    private final int code;

    public ConsentError(String message, int code) {
        super(message);
        this.code = code;
    }

    public errors.ConsentError toResult() {
        return new errors.ConsentError(getMessage(), code);
    }
}
