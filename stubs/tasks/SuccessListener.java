// Stand-in for an internal of the Play services Tasks library (package-private there): the success listener.
package tasks;

public interface SuccessListener {
    void onResult(Object result);
}
