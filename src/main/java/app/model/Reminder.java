/*
 * Holds one reminder's schedule and notification settings, and decides whether it falls on a given
 * date. Each constructor stores the raw start-date, end-date and repeat-rule text. It then calls
 * parseStartDate, parseEndDate and parseRepeatParts to fill startDate, endDate and repeatParts,
 * which occursOn reads. The constructors that take a repeatType make the alarm and repeat-extra
 * settings depend on it. Each optional group of settings is copied only when its has-flag is true,
 * so unset values keep Java defaults. The parsed fields are not refreshed on their own, so code
 * that changes the text fields must call the matching parse method before occursOn.
 */
package app.model;

import android.text.TextUtils;

import app.common.Formats;

import java.io.Serializable;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public final class Reminder implements Serializable
{
    /**
     * Final, and only the first constructor can set it true; every other constructor fixes it at
     * false.
     */
    public final boolean active;
    public double amount;
    public boolean enabled;
    /**
     * The pieces of repeatRule split on semicolons, rebuilt only by parseRepeatParts; an empty
     * rule gives a list holding one empty string, not an empty list.
     */
    public ArrayList repeatParts;
    /**
     * Only the first constructor takes a start hour and minute; all the others fix both at 0.
     */
    public final int startHour;
    public final int startMinute;
    public boolean visible;
    public final int color;
    public boolean hasAlarm;
    public int alarmMinutes;
    public double alarmOffset;
    public boolean hasSnooze;
    public int snoozeMinutes;
    public double snoozeOffset;
    public int ringtoneId;
    public boolean hasRingtone;
    public double ringtoneVolume;
    public boolean hasVibrate;
    public int vibrateMode;
    public double vibrateLevel;
    public boolean hasLight;
    public int lightColor;
    public double lightLevel;
    /**
     * A value of 0 forces hasAlarm and hasRepeatExtra off; a value of 2 is the only one that keeps
     * repeatExtra text.
     */
    public int repeatType;
    public String repeatExtra;
    public boolean hasRepeatExtra;
    public int repeatExtraCount;
    public double repeatExtraValue;
    /**
     * Only the constructor that takes a semicolon-separated list fills this; the others start it
     * empty.
     */
    public final ArrayList items;
    /**
     * Only one constructor sets this from items.size(); elsewhere it is passed in or zero, so it
     * need not match items.
     */
    public int itemCount;
    public String description;
    /**
     * When this is empty or null, occursOn applies no end bound; endDate is derived from it only
     * when parseEndDate runs.
     */
    public String endDateText;
    public LocalDate endDate;
    public final int id;
    public final String label;
    /**
     * Expected as yyyy-MM-dd; startDate is derived from it only when parseStartDate runs.
     */
    public String startDateText;
    public LocalDate startDate;
    public final int priority;
    public String title;
    /**
     * A value above zero selects the cycle-day branch of occursOn; zero or below selects the
     * monthly branch that reads three rule parts.
     */
    public int repeatInterval;
    public String repeatRule;

    /**
     * Only this constructor takes active, amount, itemCount and the start hour and minute
     * directly.
     */
    public Reminder(int availableId, String category, int color, int priority, String title, 
            String description, String startDateText, String endDateText, int repeatInterval, String repeatRule, 
            int itemCount, boolean active, double amount, int repeatType, String repeatExtra, boolean hasAlarm, 
            int alarmMinutes, double alarmOffset, boolean hasSnooze, int snoozeMinutes, double snoozeOffset, 
            boolean hasRingtone, int ringtoneId, double ringtoneVolume, boolean hasVibrate, int vibrateMode, 
            double vibrateLevel, boolean hasLight, int lightColor, double lightLevel, boolean hasRepeatExtra, 
            int repeatExtraCount, double repeatExtraValue, int startHour, int startMinute)
    {
        id = availableId;
        label = category;
        this.color = color;
        this.priority = priority;
        this.title = title;
        this.description = description;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.repeatInterval = repeatInterval;
        this.repeatRule = repeatRule;
        enabled = true;
        items = new ArrayList();
        this.itemCount = itemCount;
        // Because active is final, only reminders built by this constructor can ever be counted by
        // Schedule.countActive.
        this.active = active;
        this.amount = amount;
        // The parse calls must come after the text fields above are assigned, since they read
        // startDateText, endDateText and repeatRule; a null repeatRule makes parseRepeatParts
        // throw NullPointerException.
        parseStartDate();
        parseEndDate();
        parseRepeatParts();
        this.repeatType = repeatType;
        // repeatExtra defaults to empty and keeps the passed text only when repeatType is 2.
        this.repeatExtra = "";
        if (repeatType == 2)
            this.repeatExtra = repeatExtra;
        // With repeatType 0 the alarm is forced off whatever hasAlarm says; alarmMinutes and
        // alarmOffset are copied only when the alarm is on, otherwise they stay 0.
        if (repeatType != 0)
        {
            this.hasAlarm = hasAlarm;
            if (hasAlarm)
            {
                this.alarmMinutes = alarmMinutes;
                this.alarmOffset = alarmOffset;
            }
        } else
        {
            this.hasAlarm = false;
        }
        // Each optional group below follows the same rule: its values are copied only when its
        // flag is true, else they keep their defaults of 0.
        this.hasSnooze = hasSnooze;
        if (hasSnooze)
        {
            this.snoozeMinutes = snoozeMinutes;
            this.snoozeOffset = snoozeOffset;
        }
        this.hasRingtone = hasRingtone;
        if (hasRingtone)
        {
            this.ringtoneId = ringtoneId;
            this.ringtoneVolume = ringtoneVolume;
        }
        this.hasVibrate = hasVibrate;
        if (hasVibrate)
        {
            this.vibrateMode = vibrateMode;
            this.vibrateLevel = vibrateLevel;
        }
        this.hasLight = hasLight;
        if (hasLight)
        {
            this.lightColor = lightColor;
            this.lightLevel = lightLevel;
        }
        // Same gating as the alarm: repeatType 0 forces hasRepeatExtra off, and the count and
        // value are copied only when the flag is set.
        if (repeatType != 0)
        {
            this.hasRepeatExtra = hasRepeatExtra;
            if (hasRepeatExtra)
            {
                this.repeatExtraCount = repeatExtraCount;
                this.repeatExtraValue = repeatExtraValue;
            }
        } else
        {
            this.hasRepeatExtra = false;
        }
        new HashMap();
        this.startHour = startHour;
        this.startMinute = startMinute;
    }

    /**
     * Builds items from the repeatExtra argument, while repeatNote is what becomes the repeatExtra
     * field when repeatType is 2.
     */
    public Reminder(int availableId, String category, int color, int priority, String title, 
            String description, String startDateText, String endDateText, int repeatInterval, 
            String repeatRule, String repeatExtra, int repeatType, String repeatNote, boolean hasAlarm, 
            int alarmMinutes, double alarmOffset, boolean hasSnooze, int snoozeMinutes, 
            double snoozeOffset, boolean hasRingtone, int ringtoneId, double ringtoneVolume, 
            boolean hasVibrate, int vibrateMode, double vibrateLevel, boolean hasLight, 
            int lightColor, double lightLevel, boolean hasRepeatExtra, int repeatExtraCount, 
            double repeatExtraValue)
    {
        id = availableId;
        label = category;
        this.color = color;
        this.priority = priority;
        this.title = title;
        this.description = description;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.repeatInterval = repeatInterval;
        this.repeatRule = repeatRule;
        enabled = true;
        // TextUtils.isEmpty treats null and empty alike; otherwise the text is split on
        // semicolons, so "a;b;c" gives three items and itemCount 3, and "a;b;" gives two because
        // split drops trailing empty strings.
        items = TextUtils.isEmpty(repeatExtra) ? new ArrayList() : new ArrayList(Arrays.asList(repeatExtra.split("\\;")));
        itemCount = items.size();
        // Fixed at false with a zero amount, so Schedule.countActive never counts a reminder built
        // this way.
        active = false;
        amount = 0.0;
        parseStartDate();
        parseEndDate();
        parseRepeatParts();
        this.repeatType = repeatType;
        this.repeatExtra = "";
        if (repeatType == 2)
            this.repeatExtra = repeatNote;
        if (repeatType != 0)
        {
            this.hasAlarm = hasAlarm;
            if (hasAlarm)
            {
                this.alarmMinutes = alarmMinutes;
                this.alarmOffset = alarmOffset;
            }
        } else
        {
            this.hasAlarm = false;
        }
        this.hasSnooze = hasSnooze;
        if (hasSnooze)
        {
            this.snoozeMinutes = snoozeMinutes;
            this.snoozeOffset = snoozeOffset;
        }
        this.hasRingtone = hasRingtone;
        if (hasRingtone)
        {
            this.ringtoneId = ringtoneId;
            this.ringtoneVolume = ringtoneVolume;
        }
        this.hasVibrate = hasVibrate;
        if (hasVibrate)
        {
            this.vibrateMode = vibrateMode;
            this.vibrateLevel = vibrateLevel;
        }
        this.hasLight = hasLight;
        if (hasLight)
        {
            this.lightColor = lightColor;
            this.lightLevel = lightLevel;
        }
        if (repeatType != 0)
        {
            this.hasRepeatExtra = hasRepeatExtra;
            if (hasRepeatExtra)
            {
                this.repeatExtraCount = repeatExtraCount;
                this.repeatExtraValue = repeatExtraValue;
            }
        } else
        {
            this.hasRepeatExtra = false;
        }
        new HashMap();
        startHour = 0;
        startMinute = 0;
    }

    /**
     * Sets only the date and repeat fields; repeatType is not assigned, so it stays 0, every
     * notification flag stays false and repeatExtra stays null rather than empty.
     */
    public Reminder(int repeatInterval, String startDateText, String endDateText, String repeatRule)
    {
        id = 0;
        label = "";
        // opaque black
        color = -16777216;
        priority = 0;
        title = "";
        description = "";
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.repeatInterval = repeatInterval;
        this.repeatRule = repeatRule;
        enabled = true;
        items = new ArrayList();
        itemCount = 0;
        active = false;
        amount = 0.0;
        parseStartDate();
        parseEndDate();
        parseRepeatParts();
        new HashMap();
        startHour = 0;
        startMinute = 0;
    }

    /**
     * Takes enabled as an argument, while id, label and color are fixed at 0 or empty and items
     * starts empty with itemCount 0.
     */
    public Reminder(int priority, String title, String description, String startDateText, String endDateText, 
            int repeatInterval, String repeatRule, boolean enabled, int repeatType, String repeatExtra, 
            boolean hasAlarm, int alarmMinutes, double alarmOffset, boolean hasSnooze, int snoozeMinutes, 
            double snoozeOffset, boolean hasRingtone, int ringtoneId, double ringtoneVolume, 
            boolean hasVibrate, int vibrateMode, double vibrateLevel, boolean hasLight, int lightColor, 
            double lightLevel, boolean hasRepeatExtra, int repeatExtraCount, double repeatExtraValue)
    {
        id = 0;
        label = "";
        color = 0;
        this.priority = priority;
        this.title = title;
        this.description = description;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.repeatInterval = repeatInterval;
        this.repeatRule = repeatRule;
        this.enabled = enabled;
        items = new ArrayList();
        itemCount = 0;
        active = false;
        amount = 0.0;
        parseStartDate();
        parseEndDate();
        parseRepeatParts();
        this.repeatType = repeatType;
        this.repeatExtra = "";
        if (repeatType == 2)
            this.repeatExtra = repeatExtra;
        if (repeatType != 0)
        {
            this.hasAlarm = hasAlarm;
            if (hasAlarm)
            {
                this.alarmMinutes = alarmMinutes;
                this.alarmOffset = alarmOffset;
            }
        } else
        {
            this.hasAlarm = false;
        }
        this.hasSnooze = hasSnooze;
        if (hasSnooze)
        {
            this.snoozeMinutes = snoozeMinutes;
            this.snoozeOffset = snoozeOffset;
        }
        this.hasRingtone = hasRingtone;
        if (hasRingtone)
        {
            this.ringtoneId = ringtoneId;
            this.ringtoneVolume = ringtoneVolume;
        }
        this.hasVibrate = hasVibrate;
        if (hasVibrate)
        {
            this.vibrateMode = vibrateMode;
            this.vibrateLevel = vibrateLevel;
        }
        this.hasLight = hasLight;
        if (hasLight)
        {
            this.lightColor = lightColor;
            this.lightLevel = lightLevel;
        }
        if (repeatType != 0)
        {
            this.hasRepeatExtra = hasRepeatExtra;
            if (hasRepeatExtra)
            {
                this.repeatExtraCount = repeatExtraCount;
                this.repeatExtraValue = repeatExtraValue;
            }
        } else
        {
            this.hasRepeatExtra = false;
        }
        new HashMap();
        startHour = 0;
        startMinute = 0;
    }

    /**
     * Matches the constructor above except that itemCount is passed in, though items still starts
     * empty.
     */
    public Reminder(int priority, String title, String description, String startDateText, String endDateText, 
            int repeatInterval, String repeatRule, boolean enabled, int itemCount, int repeatType, 
            String repeatExtra, boolean hasAlarm, int alarmMinutes, double alarmOffset, boolean hasSnooze, 
            int snoozeMinutes, double snoozeOffset, boolean hasRingtone, int ringtoneId, 
            double ringtoneVolume, boolean hasVibrate, int vibrateMode, double vibrateLevel, 
            boolean hasLight, int lightColor, double lightLevel, boolean hasRepeatExtra, 
            int repeatExtraCount, double repeatExtraValue)
    {
        id = 0;
        label = "";
        color = 0;
        this.priority = priority;
        this.title = title;
        this.description = description;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.repeatInterval = repeatInterval;
        this.repeatRule = repeatRule;
        this.enabled = enabled;
        items = new ArrayList();
        this.itemCount = itemCount;
        active = false;
        amount = 0.0;
        parseStartDate();
        parseEndDate();
        parseRepeatParts();
        this.repeatType = repeatType;
        this.repeatExtra = "";
        if (repeatType == 2)
            this.repeatExtra = repeatExtra;
        if (repeatType != 0)
        {
            this.hasAlarm = hasAlarm;
            if (hasAlarm)
            {
                this.alarmMinutes = alarmMinutes;
                this.alarmOffset = alarmOffset;
            }
        } else
        {
            this.hasAlarm = false;
        }
        this.hasSnooze = hasSnooze;
        if (hasSnooze)
        {
            this.snoozeMinutes = snoozeMinutes;
            this.snoozeOffset = snoozeOffset;
        }
        this.hasRingtone = hasRingtone;
        if (hasRingtone)
        {
            this.ringtoneId = ringtoneId;
            this.ringtoneVolume = ringtoneVolume;
        }
        this.hasVibrate = hasVibrate;
        if (hasVibrate)
        {
            this.vibrateMode = vibrateMode;
            this.vibrateLevel = vibrateLevel;
        }
        this.hasLight = hasLight;
        if (hasLight)
        {
            this.lightColor = lightColor;
            this.lightLevel = lightLevel;
        }
        if (repeatType != 0)
        {
            this.hasRepeatExtra = hasRepeatExtra;
            if (hasRepeatExtra)
            {
                this.repeatExtraCount = repeatExtraCount;
                this.repeatExtraValue = repeatExtraValue;
            }
        } else
        {
            this.hasRepeatExtra = false;
        }
        new HashMap();
        startHour = 0;
        startMinute = 0;
    }

    /**
     * startDateText is empty here, so startDate becomes null; occursOn reads startDate first, so
     * set startDateText and call parseStartDate before using it; repeatParts becomes a single
     * empty string.
     */
    public Reminder(int priority, String title, boolean enabled, boolean visible)
    {
        active = false;
        id = 0;
        label = "";
        color = 0;
        this.priority = priority;
        this.title = title;
        description = "";
        startDateText = "";
        endDateText = "";
        repeatInterval = 1;
        repeatRule = "";
        this.enabled = enabled;
        // This is the only constructor that sets visible; all the others leave it false.
        this.visible = visible;
        items = new ArrayList();
        itemCount = 0;
        amount = 0.0;
        parseStartDate();
        parseEndDate();
        parseRepeatParts();
        new HashMap();
        startHour = 0;
        startMinute = 0;
    }

    /**
     * Uses an exact comparison, so -0.0 counts as no amount while NaN counts as having one.
     */
    public final boolean hasAmount()
    {
        return amount != 0.0;
    }

    // A positive repeat interval picks days of a cycle listed in the rule; otherwise the rule's
    // three parts give the occurrence in the month, the weekday and the step.
    public final boolean occursOn(LocalDate date)
    {
        // The start is inclusive, so a date equal to startDate passes; startDate must not be null.
        if (startDate.isAfter(date))
            return false;
        // The end bound applies only when endDateText is non-empty, and it is inclusive too.
        if (!TextUtils.isEmpty(endDateText) && endDate.isBefore(date))
            return false;
        if (repeatInterval > 0)
        {
            // An interval of 1 matches every date in range without reading repeatParts.
            if (repeatInterval == 1)
                return true;
            // Maps Formats.daysBetween plus one into 1..repeatInterval. Example: repeatInterval 7 and Formats.daysBetween 9
            // give 10 % 7 = 3, so the rule must list "3"; Formats.daysBetween 13 gives 0, which is read as 7.
            int calc = (Formats.daysBetween(startDate, date) + 1) % repeatInterval;
            if (calc == 0)
                calc = repeatInterval;
            // Parts are compared as text, so a rule entry "03" never matches a computed 3.
            return repeatParts.contains(Integer.toString(calc));
        }
        // The rule needs at least three integer parts here, or get throws
        // IndexOutOfBoundsException and parseInt throws NumberFormatException.
        int occurrence = Integer.parseInt((String)repeatParts.get(0));
        int dayOfWeek = Integer.parseInt((String)repeatParts.get(1));
        int interval = Integer.parseInt((String)repeatParts.get(2));
        // Only months whose Formats.monthsBetween count is a multiple of interval pass; interval 3
        // accepts counts 0, 3 and 6, and an interval of 0 throws ArithmeticException.
        if (Formats.monthsBetween(startDate, date) % interval != 0)
            return false;
        if (occurrence > 0)
        {
            // dayOfWeek uses java.time values, 1 for Monday through 7 for Sunday, compared against
            // the date's getValue.
            if (dayOfWeek > 0)
            {
                if (dayOfWeek != date.getDayOfWeek().getValue())
                    return false;
                int dayOfMonth = date.getDayOfMonth();
                // The week of the month is the day divided by 7, rounded up: day 15 gives 2 + 1 =
                // 3 and day 14 gives 2 + 0 = 2, so occurrence 2 with dayOfWeek 3 matches the
                // second Wednesday.
                return occurrence == dayOfMonth / 7 + (dayOfMonth % 7 > 0 ? 1 : 0);
            }
            // With no weekday, occurrence is a plain day of the month; 31 never matches in a
            // 30-day month.
            return occurrence == date.getDayOfMonth();
        }
        // An occurrence of zero or below means the month's last day, or with a weekday the last
        // such weekday: in a month ending on Sunday the 31st, dayOfWeek 5 gives Friday the 29th.
        LocalDate lastDay = YearMonth.from(date).atEndOfMonth();
        LocalDate adjusted;
        if (dayOfWeek > 0)
            adjusted = lastDay.with(TemporalAdjusters.previousOrSame(DayOfWeek.of(dayOfWeek)));
        else
            adjusted = lastDay;
        return date.isEqual(adjusted);
    }

    /**
     * Null or empty text clears endDate; other text must match yyyy-MM-dd exactly or
     * LocalDate.parse throws DateTimeParseException. Call this again after changing endDateText.
     */
    public final void parseEndDate()
    {
        LocalDate date = null;
        if (!TextUtils.isEmpty(endDateText))
            date = LocalDate.parse(endDateText, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        endDate = date;
    }

    /**
     * split drops trailing empty strings, so "1;3;" gives ["1", "3"], while an empty rule gives
     * [""]. The list is rebuilt from scratch on each call.
     */
    public final void parseRepeatParts()
    {
        repeatParts = new ArrayList(Arrays.asList(repeatRule.split("\\;")));
    }

    /**
     * Follows the same rules as parseEndDate: empty or null text gives a null startDate, which
     * occursOn cannot take.
     */
    public final void parseStartDate()
    {
        LocalDate date = null;
        if (!TextUtils.isEmpty(startDateText))
            date = LocalDate.parse(startDateText, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        startDate = date;
    }
}
