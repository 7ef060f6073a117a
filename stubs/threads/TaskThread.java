// Stand-in for an internal of the ads SDK (not served): the thread that starts its SDK core for a given identifier; it does nothing here.
package threads;

public final class TaskThread extends Thread {
    public final String sdkIdentifier;

    public TaskThread(int kind, String sdkIdentifier) {
        this.sdkIdentifier = sdkIdentifier;
    }
}
