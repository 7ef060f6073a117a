/*
 * Holds a date, a paid flag and a count; only the count can change after construction.
 */
package app.model;

import java.time.LocalDate;

public final class Record
{
    public final LocalDate date;
    public int count;
    public final boolean paid;

    public Record(LocalDate date, boolean paid, int count)
    {
        this.date = date;
        this.paid = paid;
        this.count = count;
    }
}
