/*
 * Runs one click behaviour chosen by mode, casting host and arg to the types that mode expects, so
 * a wrong pairing throws ClassCastException only when the view is tapped. Modes 2, 4 and the
 * default act beyond the view: mode 2 starts the premium screen, mode 4 changes provider rows and
 * sets the data-changed flag, and the default stores the reminder time and schedules its alarm.
 * Modes 5 and 7 change views only, 6 hands off to the activity's date picker, 8 binds the delete
 * dialog's button before showing the dialog, and 9 may open system settings. Any mode not handled
 * by a case, 1 or 3 for example, runs the reminder-time branch.
 */
package app.handlers;

import android.content.ContentProviderOperation;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.net.Uri;
import android.os.PowerManager;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.timepicker.MaterialTimePicker;

import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.Locale;

import app.habits.ui.AreaViewHolder;
import app.habits.ui.DetailTaskHolder;
import app.habits.ui.TaskDetailAdapter;
import app.model.Reminder;
import daily.habits.tracker.AreaUpdateActivity;
import daily.habits.tracker.MainActivity;
import daily.habits.tracker.PremiumActivity;
import daily.habits.tracker.R;
import daily.habits.tracker.TaskLimitSelectActivity;
import daily.habits.tracker.TaskUpdateActivity;
import daily.habits.tracker.notifications.AlarmReceiver;
import daily.habits.tracker.settings.SettingsActivity;
import daily.habits.tracker.settings.TimePreference;
import settings.handlers.AppPreferences;

/**
 * The app's click handlers that take a host and one argument, one per mode:
 * 2 pro dialog "know more" (AreaUpdateActivity, event type) opens the premium screen;
 * 4 task-limit select confirm (TaskLimitSelectActivity, update operations) hides the unchecked tasks;
 * 5 removes a pattern-day row (TaskUpdateActivity, row view);
 * 6 opens the date picker for a date field (TaskUpdateActivity, field);
 * 7 collapses or expands an area block of a day page (AreaTaskAdapter, AreaViewHolder);
 * 8 asks to delete a task row of the area editor (DetailTaskHolder, TaskDetailAdapter);
 * 9 asks to ignore battery optimisation (MessageActivity, PowerManager);
 * 10 reminder time picked (SettingsActivity, MaterialTimePicker): stores and reschedules it.
 */
public final class ModeClickListener implements View.OnClickListener {
    /**
     * Its type depends on mode: an activity, or the row holder in mode 8.
     */
    public final Object host;
    public final int mode;
    /**
     * Holds the mode's data: a String, an operation list, a view, a field, a holder, an adapter, a
     * PowerManager or a time picker.
     */
    public final Object arg;

    public ModeClickListener(Object host, int mode, Object arg) {
        this.host = host;
        this.mode = mode;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 2: {
                AreaUpdateActivity activity = (AreaUpdateActivity) host;
                // The dialog is closed before the premium screen starts, so it is not left open
                // behind it.
                activity.proDialog.dismiss();
                Intent intent = new Intent(activity.getApplicationContext(), PremiumActivity.class);
                intent.putExtra("event_type", (String) arg);
                activity.startActivity(intent);
                return;
            }
            case 4: {
                TaskLimitSelectActivity activity = (TaskLimitSelectActivity) host;
                try {
                    // The whole list goes to the content resolver in one applyBatch call. If it
                    // throws, the steps after it are skipped.
                    activity.getContentResolver().applyBatch("daily.habits.tracker", (ArrayList<ContentProviderOperation>) arg);
                    // The data-changed flag is set only after the batch succeeds, so a failed
                    // batch leaves the flag and the dialog as they were.
                    AppPreferences.getInstance(activity).setDataValueChanged(true);
                    activity.selectDialog.dismiss();
                    activity.startActivity(new Intent(activity.getApplicationContext(), MainActivity.class));
                    // Finishing after starting MainActivity removes this screen from the back
                    // stack.
                    activity.finish();
                } catch (OperationApplicationException | RemoteException e) {
                    Toast.makeText(activity, R.string.wrong_error, Toast.LENGTH_LONG).show();
                }
                return;
            }
            case 5:
                ((TaskUpdateActivity) host).patternDaysContainer.removeView((View) arg);
                return;
            case 6:
                TaskUpdateActivity.showDatePicker((TaskUpdateActivity) host, (TextInputEditText) arg);
                return;
            case 7: {
                AreaViewHolder holder = (AreaViewHolder) arg;
                // The open or closed state lives on the holder, so each tap flips the state that
                // the previous tap left.
                holder.expanded = !holder.expanded;
                holder.taskList.setVisibility(holder.expanded ? View.VISIBLE : View.GONE);
                return;
            }
            case 8: {
                DetailTaskHolder holder = (DetailTaskHolder) host;
                TaskDetailAdapter adapter = (TaskDetailAdapter) arg;
                AreaUpdateActivity activity = (AreaUpdateActivity) adapter.context;
                // A second tap while the dialog is open would rebind the button to another task,
                // so the tap is ignored.
                if (activity.deleteTaskDialog.isShowing()) {
                    return;
                }
                Reminder task = holder.task;
                // The button's listener is replaced on every call, so it always acts on the row
                // tapped last. Task and adapter are captured at this point.
                activity.deleteTaskButton.setOnClickListener(button -> {
                    // A stored task (id other than 0) is deleted with its log rows on save.
                    adapter.tasks.remove(task);
                    if (task.priority != 0) {
                        // Only a non-zero priority is queued in pendingList. A task whose priority
                        // is 0 is only removed from the list.
                        adapter.pendingList.add(task.priority);
                    }
                    // Keeps the activity's task count in step with the one row removed.
                    activity.size--;
                    adapter.flagEnabled = true;
                    adapter.notifyDataSetChanged();
                    if (adapter.getItemCount() == 0) {
                        // Once the last row is gone the list view is hidden, for example after
                        // deleting the only task.
                        activity.taskListView.setVisibility(View.GONE);
                    }
                    activity.deleteTaskDialog.dismiss();
                });
                activity.deleteTaskDialog.show();
                return;
            }
            case 9: {
                android.app.Activity activity = (android.app.Activity) host;
                // The settings screen opens only while the app is still subject to battery
                // optimisation, so a tap after permission was granted does nothing.
                if (!((PowerManager) arg).isIgnoringBatteryOptimizations(activity.getPackageName())) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(intent);
                }
                return;
            }
            default: {
                SettingsActivity activity = (SettingsActivity) host;
                MaterialTimePicker picker = (MaterialTimePicker) arg;
                // Zero-pads both fields, so hour 7 and minute 5 become "07:05". Locale.ROOT keeps
                // the digits ASCII in every locale.
                String time = String.format(Locale.ROOT, "%02d:%02d", picker.getHour(), picker.getMinute());
                // The string is stored under the same key the preference is looked up by below.
                // apply writes it in the background.
                AppPreferences.getInstance(activity).prefs.edit().putString("PREF_NOTIFICATION_TIME", time).apply();
                // findPreference returns null when no preference has this key, and the next line
                // would then throw.
                TimePreference preference = activity.settingsFragment.findPreference("PREF_NOTIFICATION_TIME");
                preference.hour = picker.getHour();
                preference.minute = picker.getMinute();
                // The summary follows the device locale: 19:30 shows as "7:30 PM" in US English
                // and "19:30" in German.
                preference.setSummary(LocalTime.of(preference.hour, preference.minute).format(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)));
                // The alarm gets the same "HH:mm" string that was just stored.
                AlarmReceiver.scheduleAlarm(activity, "ALARM_ACTION_DAILY_NOTIFICATION", time);
            }
        }
    }
}
