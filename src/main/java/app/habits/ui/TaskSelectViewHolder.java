/*
 * Holds one selectable task row for AreaTaskAdapter in mode 1: a non-clickable check box tinted
 * with the adapter's ColorStateList, the task name in the adapter's font, and the doneLayout that
 * the adapter gives a click listener.
 */
package app.habits.ui;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import daily.habits.tracker.R;

public final class TaskSelectViewHolder extends ViewHolder implements View.OnClickListener {
    public final CheckBox checkBox;
    public final TextView nameText;
    public int position;
    public final LinearLayout doneLayout;

    public TaskSelectViewHolder(final AreaTaskAdapter adapter, final View itemView) {
        super(itemView);
        checkBox = (CheckBox) itemView.findViewById(R.id.check_task_done);
        checkBox.setClickable(false);
        checkBox.setButtonTintList((ColorStateList) adapter.tint);
        nameText = (TextView) itemView.findViewById(R.id.text_view_task_name);
        nameText.setTypeface(adapter.font);
        doneLayout = (LinearLayout) itemView.findViewById(R.id.check_layout_task_done);
    }

    @Override
    public final void onClick(View view) {
        // Only dereferences the static calendarRef; getClass() throws NullPointerException when it
        // is unset and has no other effect.
        AreaTaskAdapter.calendarRef.getClass();
    }
}
