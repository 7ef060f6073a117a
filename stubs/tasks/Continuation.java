// Stand-in for an internal of the Play services Tasks library (package-private there): a continuation run after a task.
package tasks;

public interface Continuation {
    Object then(PendingTask task) throws Exception;
}
