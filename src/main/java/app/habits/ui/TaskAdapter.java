/*
 * Feeds a RecyclerView in one of two layouts, fixed by which constructor runs. The five-argument
 * constructor sets mode 0, which lists Reminder rows from tasks as TaskHolder rows. The
 * four-argument constructor sets mode 1, which lists MessageRecord rows from items as
 * MessageViewHolder rows. Several Object fields change meaning with the mode, holding
 * ColorStateList tints in mode 0 and checkbox Drawables in mode 1, and each bind casts them back
 * to match. getItemCount, onCreateViewHolder and onBindViewHolder switch on the same mode, so in
 * mode 0 the row count comes from tasks, not items.
 */
package app.habits.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import androidx.core.content.ContextCompat;
import androidx.appcompat.content.res.AppCompatResources;
import app.messages.ui.MessageRecord;
import app.messages.ui.MessageViewHolder;
import app.model.Reminder;
import daily.habits.tracker.R;
import ui.SettingsMenuDelegate;

import java.util.ArrayList;

public final class TaskAdapter extends Adapter {
    public static SettingsMenuDelegate sharedCache;

    // 0 lists tasks, 1 lists messages
    public final int mode;
	public final Context context;

    // in message mode this holds the title text colour
    public final int holderId;

    /**
     * Mode 0 holds a ColorStateList built from the constructor colour; mode 1 holds the full
     * checkbox Drawable. Enabled rows get this one.
     */
    public final Object selectedTint;
	/**
	 * Mode 0 holds the color_background_super_dark tint; mode 1 holds the empty checkbox Drawable.
	 * Disabled rows get this one.
	 */
	public final Object unselectedTint;
	/**
	 * Mode 0 holds the ArrayList of Reminder rows that count and bind read; mode 1 holds the
	 * subtitle Typeface.
	 */
	public final Object tasks;
	public final Typeface typeface;

    public final int textColorSecondary;
    public final int textColorDisabled;

    /**
     * The mode 1 list of MessageRecord rows; in mode 0 TaskHolder passes it on as the list extra.
     */
    public ArrayList items;


    /**
     * Mode 0 constructor. holderId is stored unchanged and passed on by TaskHolder as the
     * id_holder extra, and color tints enabled rows. The typeface is loaded from the asset path
     * named by the custom_font_light string, so that asset must exist.
     */
    public TaskAdapter(Context context, int holderId, int color, ArrayList items, ArrayList tasks) {
        this.mode = 0;
        this.context = context;
        this.holderId = holderId;
        this.items = items;
        this.tasks = tasks;
        this.textColorSecondary = ContextCompat.getColor(context, R.color.color_text_secondary);
        this.textColorDisabled = ContextCompat.getColor(context, R.color.color_text_disabled);
        this.selectedTint = ColorStateList.valueOf(color);
        this.unselectedTint = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_background_super_dark));
        this.typeface = Typeface.createFromAsset(context.getAssets(), context.getResources().getString(R.string.custom_font_light));
    }

    /**
     * Mode 1 constructor. The subtitle typeface goes into tasks, holderId receives the secondary
     * text colour used for enabled titles, and textColorSecondary here holds color_text_support
     * instead.
     */
    public TaskAdapter(Context context, Typeface titleTypeface, Typeface subTitleTypeface, ArrayList items) {
        this.mode = 1;
        this.context = context;
        this.items = items;
        this.typeface = titleTypeface;
        this.tasks = subTitleTypeface;
        this.holderId = ContextCompat.getColor(context, R.color.color_text_secondary);
        this.textColorSecondary = ContextCompat.getColor(context, R.color.color_text_support);
        this.textColorDisabled = ContextCompat.getColor(context, R.color.color_text_disabled);
        this.selectedTint = AppCompatResources.getDrawable(context, R.drawable.checkbox_full);
        this.unselectedTint = AppCompatResources.getDrawable(context, R.drawable.checkbox_empty);
    }

    @Override
    public int getItemCount() {
        // Mode 0 counts tasks, not items; for example, three reminders and an empty items list
        // give three rows.
        switch (mode) {
            case 0:
                return ((ArrayList) tasks).size();
            default:
                return items.size();
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        switch (mode) {
            case 0:
                // The holder class must match what the same mode's branch in onCreateViewHolder creates.
                final TaskHolder taskHolder = (TaskHolder) holder;
                // Reads the reminder at the holder's current binding adapter position rather than
                // at the position argument, and keeps it on the holder for its click handler.
                taskHolder.reminder = ((ArrayList<Reminder>) tasks).get(taskHolder.getBindingAdapterPosition());
                taskHolder.nameView.setText(taskHolder.reminder.title);
                final Object target;
                if (taskHolder.reminder.enabled) {
                    taskHolder.nameView.setTextColor(textColorSecondary);
                    target = selectedTint;
                } else {
                    taskHolder.nameView.setTextColor(textColorDisabled);
                    target = unselectedTint;
                }
                // The cast holds because mode 0 stores a ColorStateList in both tint fields.
                taskHolder.colorView.setBackgroundTintList((ColorStateList) target);
                break;
            default:
                final MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
                messageViewHolder.titleView.setText(((MessageRecord) items.get(position)).title);
                messageViewHolder.textView.setText(((MessageRecord) items.get(position)).text);
                // enabled and the record's position are copied onto the holder so they stay with
                // it after binding.
                messageViewHolder.enabled = ((MessageRecord) items.get(position)).enabled;
                messageViewHolder.id = ((MessageRecord) items.get(position)).position;
                final Object target2;
                if (messageViewHolder.enabled) {
                    messageViewHolder.titleView.setTextColor(holderId);
                    messageViewHolder.textView.setTextColor(textColorSecondary);
                    target2 = selectedTint;
                } else {
                    messageViewHolder.titleView.setTextColor(textColorDisabled);
                    messageViewHolder.textView.setTextColor(textColorDisabled);
                    target2 = unselectedTint;
                }
                // Mode 1 tint fields are Drawables, so the chosen one replaces the whole
                // background instead of tinting it.
                messageViewHolder.colorView.setBackground((Drawable) target2);
                break;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // TaskHolder reads typeface, context, holderId and items from the adapter it receives, so
        // each holder is given this adapter.
        switch (mode) {
            case 0:
                final View itemView = LayoutInflater.from(context).inflate(R.layout.item_task_reduced, parent, false);
                return new TaskHolder(this, itemView);
            default:
                final View messageView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
                return new MessageViewHolder(this, messageView);
        }
    }
}
