// Stand-in for EventBus's package-private PendingPostQueue (not callable from other packages): a FIFO of pending events.
package common;

import java.util.ArrayDeque;

import worker.PendingEvent;

public final class PendingEventQueue {

    private final ArrayDeque<PendingEvent> events = new ArrayDeque<>();

    public synchronized void enqueue(PendingEvent event) {
        events.addLast(event);
        notifyAll();
    }

    public synchronized PendingEvent poll() {
        return events.pollFirst();
    }

    /** Like poll(), but waits up to a second for an event first. */
    public synchronized PendingEvent next() throws InterruptedException {
        if (events.isEmpty()) {
            wait(1000);
        }
        return events.pollFirst();
    }
}
