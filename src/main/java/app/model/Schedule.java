/*
 * Groups Reminder entries under a fixed id, color and name, and counts how many of them are active
 * with a nonzero amount.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public final class Schedule implements Serializable
{
    public final int color;
    public final ArrayList entries;
    public final int id;
    public final String name;

    public Schedule(int id, int color, String name)
    {
        this.id = id;
        this.name = name;
        this.color = color;
        entries = new ArrayList();
    }

    public final int getId()
    {
        return id;
    }

    public final String getName()
    {
        return name;
    }

    /**
     * entries is a raw list, so any element that is not a Reminder throws ClassCastException here;
     * an empty list gives 0.
     */
    public final int countActive()
    {
        int i = 0;
        for (Iterator it = entries.iterator(); it.hasNext();)
        {
            Reminder reminder = (Reminder)it.next();
            if (reminder.active && reminder.hasAmount())
                i++;
        }

        return i;
    }
}
