package app.habits.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.common.Formats;

import daily.habits.tracker.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import app.handlers.ValueListResultCallback;

public final class ValueAdapter extends Adapter {
    public static ValueListResultCallback activityRef;
    public final String title, valueUnit;
    public final ColorStateList tint;
    public final Context context;
    public final Typeface font;
    public final int valueStyle;
    /**
     * Assigning a new cursor triggers nothing here; the list shows the new count only once the
     * RecyclerView is told the data changed.
     */
    public Cursor cursor;

    public ValueAdapter(
            final Context context, int primaryColor, String title, int valueStyle, String valueUnit
    ) {
        this.context = context;
        this.title = title;
        this.valueStyle = valueStyle;
        this.valueUnit = valueUnit;
        tint = ColorStateList.valueOf(primaryColor);
        font = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.custom_font_light));
        Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.custom_font_bold));
    }

    @Override
    public final int getItemCount() {
        return cursor == null ? 0 : cursor.getCount();
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, int position) {
        TodoViewHolder holder = (TodoViewHolder) viewHolder;
        Cursor cursor = this.cursor;
        if (cursor != null) {
            // Column indexes are looked up by name on each bind; getColumnIndex returns -1 for a
            // missing column, and the reads that follow would then fail.
            int dateIndex = cursor.getColumnIndex("date_done");
            int valueIndex = this.cursor.getColumnIndex("value_done");
            // The shared cursor is moved on every bind and the result is not checked. position is
            // valid only while getItemCount() reports this same cursor's count.
            this.cursor.moveToPosition(position);
            holder.date = this.cursor.getString(dateIndex);
            holder.taskValue = this.cursor.getDouble(valueIndex);
            holder.nameView.setText(title);

            // The stored date must be in yyyy-MM-dd form; anything else makes LocalDate.parse
            // throw DateTimeParseException.
            LocalDate date = LocalDate.parse(holder.date, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
            String formattedDate = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG));
            holder.dateView.setText(formattedDate);
            String dayOfWeek = date.format(DateTimeFormatter.ofPattern("EEEE"));
            holder.weekView.setText(dayOfWeek);

            if (valueStyle != 0) {
                String text;
                if (valueStyle == 1) {
                    // Style 1 floors the value before formatting, so 90.9 reaches formatTimeCell
                    // as 90; every style other than 0 and 1 uses the decimal form with the
                    // optional unit.
                    text = Formats.formatTimeCell((int) Math.floor(holder.taskValue));
                } else {
                    String formattedValue = Formats.formatDecimal(holder.taskValue);
                    String unit = valueUnit;
                    String displayValue = new StringBuilder()
                            .append(formattedValue)
                            .append(!TextUtils.isEmpty(unit)
                                    ? this.context.getString(R.string.spec_double_space) + unit
                                    : "")
                            .toString();
                    text = displayValue;
                }
                holder.valueView.setText(text);
            }
        }
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TodoViewHolder(this, LayoutInflater.from(context).inflate(R.layout.item_value, parent, false));
    }
}
