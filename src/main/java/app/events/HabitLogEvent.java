package app.events;

import java.time.LocalDate;

import app.model.Reminder;

/**
 * Posted when a task's result for a date is entered. done means the value is to be stored at
 * once; otherwise the receiver asks for the value first.
 */
public final class HabitLogEvent {
    public final Reminder reminder;
    public final Reminder task;
    public final LocalDate date;
    public final double value;
    public final boolean done;

    public HabitLogEvent(Reminder reminder, LocalDate date, double value) {
        this.reminder = reminder;
        this.task = reminder;
        this.date = date;
        this.value = value;
        this.done = true;
    }

    public HabitLogEvent(Reminder reminder, LocalDate date, int value) {
        this(reminder, date, (double) value);
    }

    /**
     * A check box press: a yes/no task (value type 0) stores 1 or 0 at once, any other type
     * asks for its value.
     */
    public HabitLogEvent(Reminder reminder, LocalDate date, boolean checked) {
        this.reminder = reminder;
        this.task = reminder;
        this.date = date;
        this.value = checked ? 1.0d : 0.0d;
        this.done = reminder.repeatType == 0;
    }
}
