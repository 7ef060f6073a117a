// Stand-in for an internal of the Play services Tasks library (package-private there): the failure listener.
package tasks;

public interface FailureListener {
    void onFailed(Exception e);
}
