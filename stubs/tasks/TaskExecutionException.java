// Stand-in for an internal of the Play services Tasks library (package-private there): the wrapper of a failure inside a continuation.
package tasks;

public class TaskExecutionException extends RuntimeException {
    public TaskExecutionException(Throwable cause) {
        super(cause);
    }
}
