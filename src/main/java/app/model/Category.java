/*
 * Holds a named group of Goal objects in a public list, kept in the order they were added.
 */
package app.model;

import java.util.ArrayList;

public final class Category
{
    public final ArrayList goals;
    public final String name;

    public Category(String name)
    {
        this.name = name;
        goals = new ArrayList();
    }

    public final void addGoal(Goal goal)
    {
        goals.add(goal);
    }
}
