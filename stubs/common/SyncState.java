// Stand-in for Play Billing's internal sync state (not served).
package common;

public class SyncState {
    public final Object lock = new Object();
    public boolean inProgress;
}
