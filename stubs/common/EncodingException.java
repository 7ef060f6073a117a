// Stand-in for an internal of Firebase's JSON encoder (not served): the error raised when a value cannot be encoded.
package common;

public final class EncodingException extends RuntimeException {

    public EncodingException(String message, Throwable cause) {
        super(message, cause);
    }

    public EncodingException(String message) {
        super(message);
    }
}
