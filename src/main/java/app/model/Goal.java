/*
 * Bundles one task's settings with a single goal into an immutable value. The constructor copies
 * its fourteen arguments into final fields, and nothing in the class changes them afterwards, so a
 * Goal can be shared freely once built.
 */
package app.model;

public final class Goal
{
    public final String endDate;
    public final int color;
    public final double goalValue;
    public final String valueUnit;
    public final boolean enabled;
    public final int valueType;
    public final String patternCode;
    public final String taskDescription;
    public final int patternSize;
    public final int taskId;
    public final int period;
    public final int condition;
    public final String startDate;
    public final String title;

    /**
     * Parameters come in a different order than the fields are declared. Many share a type (six
     * ints, six Strings), so passing two of them in swapped order still compiles and silently
     * stores wrong values.
     */
    public Goal(int color, int taskId, String title, boolean enabled, String taskDescription, String startDate, String endDate, int patternSize, 
            String patternCode, int period, int condition, int valueType, String valueUnit, double goalValue)
    {
        this.color = color;
        this.taskId = taskId;
        this.title = title;
        this.enabled = enabled;
        this.taskDescription = taskDescription;
        this.startDate = startDate;
        this.endDate = endDate;
        this.patternSize = patternSize;
        this.patternCode = patternCode;
        this.period = period;
        this.condition = condition;
        this.valueType = valueType;
        this.valueUnit = valueUnit;
        this.goalValue = goalValue;
    }
}
