/*
 * Holds one row of a message list, finding its title, text and colour views once and applying
 * fonts taken from the adapter. Tapping the row opens MessageActivity for the row's id and passes
 * along the hosting activity's subscription flags.
 */
package app.messages.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.habits.ui.TaskAdapter;
import daily.habits.tracker.R;
import daily.habits.tracker.messages.MessageActivity;
import daily.habits.tracker.messages.MessagesActivity;

public final class MessageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TextView titleView;
    public final TextView textView;
    public final View colorView;
    /**
     * Neither id nor enabled is set in this class; onClick sends id as the "id" extra.
     */
    public int id;
    public boolean enabled;

    public MessageViewHolder(TaskAdapter adapter, View v) {
        super(v);
        v.setOnClickListener(this);
        titleView = (TextView) v.findViewById(R.id.message_title);
        titleView.setTypeface(adapter.typeface);
        textView = (TextView) v.findViewById(R.id.message_text);
        textView.setTypeface((Typeface) adapter.tasks);
        colorView = v.findViewById(R.id.view_message_color);
    }

    public void onClick(View v) {
        getAdapterPosition();
        // The host in TaskAdapter.sharedCache is cast to MessagesActivity, so a host of any other
        // type throws ClassCastException.
        MessagesActivity activity = (MessagesActivity) TaskAdapter.sharedCache.host;
        Intent intent = new Intent(activity.getApplicationContext(), MessageActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("is_sub_1", activity.isSubOne);
        intent.putExtra("is_sub_2", activity.isSubTwo);
        activity.startActivity(intent);
    }
}
