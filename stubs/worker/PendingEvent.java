// Stand-in for EventBus's package-private PendingPost (not callable from other packages): one queued event.
package worker;

public final class PendingEvent {

    public final Object event;

    public PendingEvent(Object event) {
        this.event = event;
    }
}
