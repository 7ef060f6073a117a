// Stand-in for one of the library callback interfaces merged into TaskRouter (not served; which method belongs where is not recoverable): the listener of a finished sync.
package callbacks;

public interface ResultListener<T> {
    void onSyncComplete(T result);
}
