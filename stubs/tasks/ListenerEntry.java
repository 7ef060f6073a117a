// Stand-in for an internal of the Play services Tasks library (package-private there): one listener of a task with its executor.
package tasks;

import java.util.concurrent.Executor;

public class ListenerEntry {
    public final Object lock = new Object();
    public final Executor executor;
    public Object listener;

    public ListenerEntry(Executor executor, Object listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public void notify(final PendingTask task) {
        final Object l = listener;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (task.exception == null && !task.canceled && l instanceof SuccessListener) {
                    ((SuccessListener) l).onResult(task.result);
                } else if (task.exception != null && l instanceof FailureListener) {
                    ((FailureListener) l).onFailed(task.exception);
                } else if (task.canceled && l instanceof CancelListener) {
                    ((CancelListener) l).onCanceled();
                } else if (l instanceof CompletionListener) {
                    ((CompletionListener) l).onDone(task);
                }
            }
        });
    }
}
