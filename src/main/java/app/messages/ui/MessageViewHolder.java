package app.messages.ui;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.g1_2;

import app.habits.ui.TaskAdapter;
import daily.habits.tracker.R;
import daily.habits.tracker.messages.MessageActivity;
import daily.habits.tracker.messages.MessagesActivity;

/**
 * A click on a row opens MessageActivity for that row's id.
 */
public final class MessageViewHolder extends g1_2 implements View.OnClickListener {

    public final TextView titleView;
    public final TextView textView;
    public final View colorView;
    public int id;
    public boolean enabled;

    public MessageViewHolder(TaskAdapter adapter, View v) {
        super(v);
        v.setOnClickListener(this);
        titleView = (TextView) v.findViewById(R.id.message_title);
        titleView.setTypeface(adapter.typeface);
        textView = (TextView) v.findViewById(R.id.message_text);
        // adapter.tasks must hold a Typeface here, or this cast throws.
        textView.setTypeface((Typeface) adapter.tasks);
        colorView = v.findViewById(R.id.view_message_color);
    }

    public void onClick(View v) {
        d();
        // The shared host must be a MessagesActivity, or this cast throws ClassCastException.
        MessagesActivity activity = (MessagesActivity) TaskAdapter.sharedCache.host;
        Intent intent = new Intent(activity.getApplicationContext(), MessageActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("is_sub_1", activity.isSubscribedOne);
        intent.putExtra("is_sub_2", activity.isSubscribedTwo);
        activity.startActivity(intent);
    }
}
