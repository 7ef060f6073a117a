package app.model;

public final class Activity2
{
    public final String category;
    public final int code;
    public final double cost;
    public final String description;
    public final boolean enabled;
    public final int endHour;
    public final String location;
    public final String note;
    public final int priority;
    public final int sequence;
    public final int startHour;
    public final int startMinute;
    public final String tag;
    public final String title;

    /**
     * Parameters do not follow field order, and six String and six int parameters are mixed among
     * them, so a swapped argument still compiles; match callers by position.
     */
    public Activity2(int code, int sequence, String title, boolean enabled, String note, String tag, String category, int priority, 
            String location, int startHour, int startMinute, int endHour, String description, double cost)
    {
        this.code = code;
        this.sequence = sequence;
        this.title = title;
        this.enabled = enabled;
        this.note = note;
        this.tag = tag;
        this.category = category;
        this.priority = priority;
        this.location = location;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.description = description;
        this.cost = cost;
    }
}
