/*
 * Lists Reminder rows for a RecyclerView, inflating item_task_result as ValueHolder rows and
 * colouring each row by its enabled flag. Enabled rows get the secondary text colour and a strip
 * tinted with the constructor colour. Disabled rows get the disabled text colour and the
 * color_background_super_dark tint. The colour is also kept in color, which ValueHolder sends on
 * when tapped.
 */
package app.habits.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import androidx.core.content.ContextCompat;
import app.model.Reminder;
import daily.habits.tracker.R;

import java.util.ArrayList;

public final class TaskResultAdapter extends Adapter {
	public final Context context;

	public final ColorStateList selectedTint;
	public final ColorStateList unselectedTint;

    public final ArrayList values;

	public final int color;

	public final Typeface typeface;

    public final int textColorSecondary;
    public final int textColorDisabled;

    /**
     * Tints, text colours and the typeface are resolved once here, so each bind only picks between
     * ready values.
     */
    public TaskResultAdapter(int color, Context context, ArrayList values) {
        this.context = context;
        this.color = color;
        this.values = values;
        this.textColorSecondary = ContextCompat.getColor(context, R.color.color_text_secondary);
        this.textColorDisabled = ContextCompat.getColor(context, R.color.color_text_disabled);
        this.selectedTint = ColorStateList.valueOf(color);
        this.unselectedTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_background_super_dark));
        this.typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.custom_font_light));
    }

    @Override
    public int getItemCount() {
        return values.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ColorStateList tint;
        final ValueHolder taskHolder = (ValueHolder) holder;
        // Uses the holder's binding adapter position and stores the reminder on the holder, where
        // its click handler reads it. values must hold Reminder objects or the cast throws.
        taskHolder.reminder = (Reminder) values.get(taskHolder.getBindingAdapterPosition());
        taskHolder.nameView.setText(taskHolder.reminder.title);
        if (taskHolder.reminder.enabled) {
            taskHolder.nameView.setTextColor(textColorSecondary);
            tint = selectedTint;
        } else {
            taskHolder.nameView.setTextColor(textColorDisabled);
            tint = unselectedTint;
        }
        taskHolder.colorView.setBackgroundTintList(tint);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_task_result, parent, false);
        return new ValueHolder(this, view);
    }
}
