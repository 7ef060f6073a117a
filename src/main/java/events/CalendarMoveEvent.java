package events;

/** Posted when a calendar cell is clicked: the calendar mode (1 month, 2 week) and the cell index. */
public final class CalendarMoveEvent {
    public final int mode;
    public final int index;

    public CalendarMoveEvent(int mode, int index) {
        this.mode = mode;
        this.index = index;
    }
}
