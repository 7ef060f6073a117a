package events;

import java.time.LocalDate;
import java.util.Map;

/** Posted by a day page's "add result" button: the date and its tasks by id. */
public final class DateSelectEvent {
    public final LocalDate date;
    public final Map taskMap;

    public DateSelectEvent(LocalDate date, Map taskMap) {
        this.date = date;
        this.taskMap = taskMap;
    }
}
