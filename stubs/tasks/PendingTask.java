// Stand-in for an internal of the Play services Tasks library (package-private there): the task that holds a result, an exception or a cancellation.
package tasks;

public class PendingTask {
    public final Object lock = new Object();
    public final ListenerQueue listeners = new ListenerQueue();
    public boolean complete, canceled;
    public Object result;
    public Exception exception;

    public void setResult(Object value) {
        synchronized (lock) {
            complete = true;
            result = value;
        }
        listeners.flush(this);
    }

    public void setException(Exception e) {
        synchronized (lock) {
            complete = true;
            exception = e;
        }
        listeners.flush(this);
    }

    public void flushIfComplete() {
        synchronized (lock) {
            if (!complete) {
                return;
            }
        }
        listeners.flush(this);
    }

    public Exception getException() {
        return exception;
    }

    public Object getResult() {
        return result;
    }
}
