// Stand-in for an internal of the Play services Tasks library (package-private there): the runner of a continuation; it forwards the next task's outcome to its result.
package tasks;

public class ContinuationRunner implements SuccessListener, FailureListener, CancelListener {
    public final PendingTask result = new PendingTask();
    public final Continuation continuation;

    public ContinuationRunner(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onResult(Object value) {
        result.setResult(value);
    }

    @Override
    public void onFailed(Exception e) {
        result.setException(e);
    }

    @Override
    public void onCanceled() {
        synchronized (result.lock) {
            result.complete = true;
            result.canceled = true;
        }
        result.listeners.flush(result);
    }
}
