/*
 * Preference that stores a time of day as an hours:minutes string. onSetInitialValue reads or
 * persists that string, splits it into hour and minute and shows it as a localized short time in
 * the summary.
 */
package daily.habits.tracker.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import app.handlers.StyleIds;

/**
 * Preference holding a time of day, shown as a short localized time in its summary.
 */
public class TimePreference extends Preference {

    public final Context context;
    public String attributeValue;
    public int hour;
    public int minute;

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the attribute at index 0 of StyleIds.styleIds; the other
        // constructors leave attributeValue null.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleIds.styleIds, 0, 0);
        this.attributeValue = a.getString(0);
        a.recycle();
        this.context = context;
    }

    public TimePreference(Context context) {
        super(context, null);
        this.context = context;
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, 0);
        this.context = context;
    }

    public TimePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    @Override
    public final Object onGetDefaultValue(TypedArray a, int index) {
        // Returns the default value string unparsed; parsing happens in onSetInitialValue.
        return a.getString(index);
    }

    @Override
    public final void onSetInitialValue(Object defaultValue) {
        String time;
        // androidx passes null when a value is already stored for the key; "00:00" is used only if
        // that read finds nothing.
        if (defaultValue == null) {
            time = getPersistedString("00:00");
        } else {
            time = defaultValue.toString();
            if (shouldPersist()) {
                persistString(time);
            }
        }
        // Example: "07:30" gives hour 7 and minute 30, shown as "7:30 AM" in US English. A string
        // without a colon throws ArrayIndexOutOfBoundsException, and "25:00" makes LocalTime.of
        // throw.
        hour = Integer.parseInt(time.split(":")[0]);
        minute = Integer.parseInt(time.split(":")[1]);

        LocalTime localTime = LocalTime.of(hour, minute);
        DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT);
        String text = localTime.format(formatter);

        setSummary(text);
    }
}
