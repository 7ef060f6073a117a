package events;

import java.time.LocalDate;

import app.model.Reminder;

/** Posted when a task row of a day page is clicked. */
public final class TaskClickEvent {
    public final Reminder task;
    public final LocalDate date;

    public TaskClickEvent(Reminder task, LocalDate date) {
        this.task = task;
        this.date = date;
    }
}
