// Stand-in for an internal of the Play services Tasks library (package-private there): the completion listener.
package tasks;

public interface CompletionListener {
    void onDone(PendingTask task);
}
