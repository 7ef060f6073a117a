/*
 * Reacts to a day row's checkbox changes. A change made by touch posts a HabitLogEvent with the
 * row's reminder, the adapter's date and the new state; for reminders with a nonzero repeatType
 * the box is then set back, so only the event's handling can change it. Animation and
 * strike-through run for programmatic changes and for touched reminders of repeatType 0.
 */
package app.habits.ui;

import android.graphics.Paint;
import android.view.animation.Animation;
import android.widget.CompoundButton;

import java.time.LocalDate;

import app.events.HabitLogEvent;

public final class TaskCheckListener implements CompoundButton.OnCheckedChangeListener {

        public final HabitDetailAdapter adapter;
        public final DayTaskHolder holder;
        public final Animation animation;

        public TaskCheckListener(HabitDetailAdapter adapter, DayTaskHolder holder, Animation taskAnimation) {
            this.adapter = adapter;
            this.holder = holder;
            this.animation = taskAnimation;
        }

        @Override
        public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // isPressed is what tells a user's touch apart from setChecked calls made during
            // binding.
            if (button.isPressed()) {
                HabitLogEvent event = new HabitLogEvent(holder.reminder, (LocalDate) adapter.payload, isChecked);
                org.greenrobot.eventbus.EventBus.getDefault().post(event);
                if (holder.reminder.repeatType != 0) {
                    // CompoundButton does not notify its listener again while it is already
                    // dispatching a change, so this revert does not re-enter this method.
                    holder.checkBox.setChecked(!isChecked);
                }
            }
            if (!button.isPressed() || holder.reminder.repeatType == 0) {
                holder.checkBox.startAnimation(animation);
                // Only cross-out type 1 touches the paint flags; the flag is set or cleared to
                // match the new checked state.
                if (adapter.strikeFlag == 1) {
                    int flags = holder.nameView.getPaintFlags();
                    if (isChecked) {
                        flags = flags | Paint.STRIKE_THRU_TEXT_FLAG;
                        holder.nameView.setPaintFlags(flags);
                    } else {
                        flags = flags & (~Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.nameView.setPaintFlags(flags);
                    }
                }
            }
        }
    }
