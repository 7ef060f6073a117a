// Stand-in for an internal of the Play services Tasks library (package-private there): the cancel listener.
package tasks;

public interface CancelListener {
    void onCanceled();
}
