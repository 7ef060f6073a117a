/*
 * Holds an amount with a start and end date; the amount and start date can change after
 * construction, but the end date cannot.
 */
package app.model;

import util.CodeValue;

import java.time.LocalDate;

public final class DatedAmount
{
    public static final CodeValue CODE_9 = new CodeValue(9);
    public static final CodeValue CODE_10 = new CodeValue(10);
    public static final CodeValue CODE_11 = new CodeValue(11);

    public double amount;
    public final LocalDate endDate;
    public LocalDate startDate;

    public DatedAmount(LocalDate start, LocalDate end, double amount)
    {
        startDate = start;
        endDate = end;
        this.amount = amount;
    }
}
