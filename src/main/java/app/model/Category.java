package app.model;

import java.util.ArrayList;

public final class Category
{
    public final ArrayList activities;
    public final String name;

    public Category(String name)
    {
        this.name = name;
        activities = new ArrayList();
    }

    public final void addGoal(Goal goal)
    {
        // Appends without checking for null or duplicates, keeping insertion order.
        activities.add(goal);
    }
}
