// Stand-in for an internal of the Play services Tasks library (package-private there): the queue of listeners of a task.
package tasks;

import java.util.ArrayList;
import java.util.List;

public class ListenerQueue {
    private final List<ListenerEntry> entries = new ArrayList<>();

    public synchronized void add(ListenerEntry entry) {
        entries.add(entry);
    }

    public void flush(PendingTask task) {
        List<ListenerEntry> ready;
        synchronized (this) {
            ready = new ArrayList<>(entries);
            entries.clear();
        }
        for (ListenerEntry entry : ready) {
            entry.notify(task);
        }
    }
}
