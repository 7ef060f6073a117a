/*
 * Shows one day's habit list: the date heading, the tasks grouped by area, and a progress line.
 * onCreate reads the day's logged values through the LogContract provider. It copies each task
 * from ARG_TASK_LIST with that day's active flag, its logged value and its place in its group, and
 * tallies the counts. onViewCreated binds the groups to an AreaTaskAdapter and the counts to the
 * progress text and the header. crossOutHeader reads the counts and taskListName, so it works only
 * after onViewCreated.
 */
package app.ui.habit;

import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Formats;
import com.google.android.material.button.MaterialButton;

import androidx.core.content.ContextCompat;
import app.habits.ui.AreaTaskAdapter;
import app.model.Reminder;
import app.model.Schedule;
import app.ui.ButtonClickListener;
import provider.LogContract;
import settings.handlers.AppPreferences;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class DayFragment extends Fragment
{
	public ArrayList taskGroups;
	public HashMap taskById;
	public RelativeLayout taskListView;
	/**
	 * Number of distinct task ids with a log row for currentDate, not the size of the task list.
	 */
	public int totalTaskCount;
	/**
	 * Active tasks on currentDate whose logged value is non-zero.
	 */
	public int doneTaskCount;
	/**
	 * Tasks active on currentDate, whether done or not.
	 */
	public int completedTaskCount;
	public TextView taskListName;
	public TextView progressText;
	public FrameLayout scrollLayout;
	public AreaTaskAdapter taskAdapter;

	/**
	 * Read from AppPreferences at the end of onCreate; a showStrikethrough of 1 enables
	 * crossOutHeader.
	 */
	public int progressMode;
	public int showStrikethrough;
	public LocalDate currentDate;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		taskGroups = new ArrayList();
		totalTaskCount = 0;
		completedTaskCount = 0;
		doneTaskCount = 0;

		Bundle arguments = getArguments();
		if (arguments != null) {
			currentDate = (LocalDate) arguments.getSerializable("ARG_CURRENT_DATE");
			ArrayList taskList = (ArrayList) getArguments().getSerializable("ARG_TASK_LIST");
			if (taskList != null && taskList.size() > 0) {
				// values logged for the current date, by task id
				Cursor cursor = requireActivity().getContentResolver().query(LogContract.CONTENT_URI, LogContract.COLUMNS, "date_done == ? ",
						new String[]{currentDate.format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))}, null);
				// Keyed by task_id, so when one task has several rows for the date, the last one
				// read wins.
				HashMap<Integer, Double> doneValues = new HashMap<>();
				if (cursor != null && cursor.moveToFirst()) {
					int taskIdIndex = cursor.getColumnIndex("task_id");
					int valueDoneIndex = cursor.getColumnIndex("value_done");
					while (!cursor.isAfterLast()) {
						doneValues.put(cursor.getInt(taskIdIndex), cursor.getDouble(valueDoneIndex));
						cursor.moveToNext();
					}
				}
				// Closed even when moveToFirst found no rows.
				if (cursor != null) {
					cursor.close();
				}
				totalTaskCount = doneValues.size();
				taskById = new HashMap<>();
				// previousAreaId starts at 0 and groupIndex at -1, so the first area change opens
				// group 0.
				int previousAreaId = 0;
				int indexInGroup = 0;
				int groupIndex = -1;
				for (Reminder task : (ArrayList<Reminder>) taskList) {
					int areaId = task.id;
					// tasks come ordered by area; start a new group on each area change
					if (areaId != previousAreaId) {
						taskGroups.add(new Schedule(areaId, task.color, task.label));
						groupIndex++;
						indexInGroup = 0;
						previousAreaId = areaId;
					}
					boolean active = task.occursOn(currentDate);
					// The priority field is the key matched against the log's task_id and used in
					// taskById.
					int taskId = task.priority;
					double doneValue;
					// A task with no log row for the date gets 0.0, the same as a logged zero, so
					// it counts as not done.
					if (doneValues.containsKey(taskId)) {
						doneValue = doneValues.get(taskId);
					}
					else {
						doneValue = 0.0;
					}
					// The copy carries the day's active flag and value, plus groupIndex and
					// indexInGroup for its group and its place within it.
					Reminder copy = new Reminder(task.id, task.label, task.color, task.priority, task.title, task.description,
							task.startDateText, task.endDateText, task.repeatInterval, task.repeatRule, task.itemCount, active, doneValue, task.repeatType,
							task.repeatExtra, task.hasAlarm, task.alarmMinutes, task.alarmOffset, task.hasSnooze,
							task.snoozeMinutes, task.snoozeOffset, task.hasRingtone, task.ringtoneId, task.ringtoneVolume, task.hasVibrate,
							task.vibrateMode, task.vibrateLevel, task.hasLight, task.lightColor, task.lightLevel, task.hasRepeatExtra, task.repeatExtraCount,
							task.repeatExtraValue, groupIndex, indexInGroup);
					((Schedule) taskGroups.get(taskGroups.size() - 1)).entries.add(copy);
					taskById.put(taskId, copy);
					indexInGroup++;
					// Inactive tasks are grouped and shown but not counted; e.g. 4 active tasks
					// with 3 non-zero values give completedTaskCount 4 and doneTaskCount 3.
					if (active) {
						if (doneValue != 0.0) {
							doneTaskCount++;
						}
						completedTaskCount++;
					}
				}
			}
		}
		// The shared instance is made before the modes are read from the preferences.
		AppPreferences.getInstance(requireContext());
		progressMode = AppPreferences.getInstance(requireContext()).getTaskType();
		showStrikethrough = AppPreferences.getInstance(requireContext()).getCrossOutType();
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(daily.habits.tracker.R.layout.fragment_day, container, false);
		if (Formats.isRtl()) {
			view.setRotationY(180);
		}

		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		scrollLayout = view.findViewById(daily.habits.tracker.R.id.layout_scroll);

		// colors
		ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), daily.habits.tracker.R.color.color_text_support));
		ColorStateList.valueOf(ContextCompat.getColor(requireActivity(), daily.habits.tracker.R.color.color_background_super_dark));

		Typeface fontLight = Typeface.createFromAsset(requireActivity().getApplicationContext().getAssets(), getString(daily.habits.tracker.R.string.custom_font_light));
		Typeface fontBold = Typeface.createFromAsset(requireActivity().getApplicationContext().getAssets(), getString(daily.habits.tracker.R.string.custom_font_black));

		// date
		TextView textViewDate = view.findViewById(daily.habits.tracker.R.id.text_view_date);
		textViewDate.setTypeface(fontLight);
		String date;
		// A date in the current year drops the year from the heading; getBestDateTimePattern
		// orders month and day for the default locale.
		if (currentDate.format(DateTimeFormatter.ofPattern("yyyy")).equals(LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy")))) {
			date = currentDate.format(DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMMMd")));
		}
		else {
			date = currentDate.format(DateTimeFormatter.ofPattern(DateFormat.getBestDateTimePattern(Locale.getDefault(), "yyyyMMMMd")));
		}
		textViewDate.setText(date);
		TextView textViewWeek = view.findViewById(daily.habits.tracker.R.id.text_view_week);
		textViewWeek.setTypeface(fontLight);
		textViewWeek.setText(currentDate.format(DateTimeFormatter.ofPattern("EEEE")));

		// tasks
		RecyclerView areaTaskListView = view.findViewById(daily.habits.tracker.R.id.area_list_view);
		areaTaskListView.setNestedScrollingEnabled(false);
		requireActivity();
		// Orientation 1 is vertical and not reversed.
		areaTaskListView.setLayoutManager(new LinearLayoutManager(requireActivity(), 1, false));
		taskAdapter = new AreaTaskAdapter(requireActivity(), currentDate, taskGroups);
		areaTaskListView.setAdapter(taskAdapter);

		taskListName = (TextView) view.findViewById(daily.habits.tracker.R.id.text_view_task_list_name);
		taskListName.setTypeface(fontLight);
		// Runs after taskListName is assigned, because crossOutHeader changes that view's paint
		// flags.
		crossOutHeader();
		progressText = (TextView) view.findViewById(daily.habits.tracker.R.id.text_view_task_list_progress);
		progressText.setTypeface(fontLight);
		// progressMode 1 passes the active count; any other mode passes the active tasks not yet
		// done, e.g. 4 active and 3 done give 1.
		progressText.setText(Formats.progressText(requireActivity(), totalTaskCount, progressMode == 1 ? completedTaskCount : completedTaskCount - doneTaskCount));
		taskListView = (RelativeLayout) view.findViewById(daily.habits.tracker.R.id.task_list_view);

		int tasksCount = taskGroups.size();

		MaterialButton btnEditTasks = (MaterialButton) view.findViewById(daily.habits.tracker.R.id.btn_bottom);
		// With no groups, the edit button is hidden and gets no listener.
		if (tasksCount > 0) {
			btnEditTasks.setTypeface(fontBold);
			btnEditTasks.setOnClickListener(new ButtonClickListener(7, this));
		}
		else {
			btnEditTasks.setVisibility(View.GONE);
		}
	}

	/** Applies the cross-out setting to the day's header; also run when the day's counts change. */
	public final void crossOutHeader()
	{
		if (showStrikethrough == 1) {
			// Strikes the header only when at least one task is active and every active one is
			// done, so 0 active clears it. Other paint flag bits are kept, and a setting other
			// than 1 leaves the flags as they are.
			taskListName.setPaintFlags(completedTaskCount > 0 && doneTaskCount == completedTaskCount ? taskListName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG : taskListName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		}
	}
}
