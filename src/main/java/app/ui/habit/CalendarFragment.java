/*
 * Builds one page of a habit calendar, either a month grid (calendarMode 1) or a single week row.
 * onCreate turns the fragment arguments into dayCells, one Record per cell holding an in-month
 * flag and a task status, and finds the cells of the current date and of today. onViewCreated
 * fills the header and weekday labels and hands those results to a CalendarAdapter on a
 * seven-column grid. The public update methods then change the laid-out cells in place, and do
 * nothing until onViewCreated has set calendarGrid.
 */
package app.ui.habit;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.common.Formats;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;
import java.util.ArrayList;

public class CalendarFragment extends Fragment
{
	/**
	 * 1 selects the month layout; any other value gives the week layout.
	 */
	public int calendarMode;
	/**
	 * Number of months (month mode) or weeks (week mode) this page lies from startDate.
	 */
	public int pageOffset;
	public LocalDate startDate;
	public LocalDate gridStartDate;
	/**
	 * Set only in week mode, as the sixth day after gridStartDate; onViewCreated reads it only in
	 * that mode.
	 */
	public LocalDate gridEndDate;

	/**
	 * Cell Records in grid order, so a list index is the cell position the update methods take.
	 */
	public ArrayList dayCells;
	/**
	 * Indexes of the first cells matching ARG_CURRENT_DATE and ARG_TODAY_DATE, or -1 when that
	 * date is not on this page.
	 */
	public int currentDatePosition;
	public int todayPosition;
	public RecyclerView calendarGrid;
	public Animation slideAnimation;
	public Typeface lightTypeface;
	public Typeface blackTypeface;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		dayCells = new ArrayList();

		Bundle bundle = getArguments();
		if (bundle != null) {
			calendarMode = bundle.getInt("ARG_CALENDAR_MODE");
			pageOffset = getArguments().getInt("ARG_PAGE_POSITION");
			startDate = (LocalDate) getArguments().getSerializable("ARG_START_DATE");
			LocalDate currentDate = (LocalDate) getArguments().getSerializable("ARG_CURRENT_DATE");
			LocalDate todayDate = (LocalDate) getArguments().getSerializable("ARG_TODAY_DATE");
			@SuppressWarnings("unchecked") ArrayList taskList = (ArrayList) getArguments().getSerializable("ARG_TASK_LIST");

			LocalDate pageStartDate;
			if (calendarMode == 1) {
				// Month page: the first of startDate's month moved by pageOffset months, e.g. a
				// mid-March startDate with pageOffset 2 gives the first of May.
				pageStartDate = startDate.withDayOfMonth(1).plusMonths(pageOffset);
			}
			else {
				pageStartDate = startDate.plusDays(pageOffset * 7);
			}
			// Steps back from the page start by the count Formats.weekdayIndex returns, so the
			// page start sits that many cells into the first row.
			gridStartDate = pageStartDate.minusDays(Formats.weekdayIndex(requireContext(), pageStartDate));

			YearMonth currentMonth = YearMonth.from(pageStartDate);
			int cellsCount = 7;
			if (calendarMode == 1) {
				// Cell 41 is the last cell of a six-row grid. When it lands in the next month on a
				// day above 6, cells 35 to 41 all lie past this month and five rows suffice. For
				// example, a 28-day month starting at cell 0 puts cell 41 on the 14th, giving 35
				// cells. A 31-day month starting at cell 6 puts it on the 5th, so the 30th and
				// 31st need the sixth row and 42 cells are kept.
				LocalDate checkDayPos = gridStartDate.plusDays(41);
				if (checkDayPos.getDayOfMonth() > 6) {
					cellsCount = 35;
				}
				else {
					cellsCount = 42;
				}
			}
			else {
				gridEndDate = gridStartDate.plusDays(6);
			}

			currentDatePosition = -1;
			todayPosition = -1;
			for (int dayPos = 0; dayPos < cellsCount; dayPos++) {
				LocalDate day = gridStartDate.plusDays(dayPos);
				// Month pages flag only days of the page's own month, so leading and trailing days
				// from neighbouring months get false; week pages flag every day.
				boolean ok = calendarMode != 1 || currentMonth.equals(YearMonth.from(day));
				app.model.Reminder reminder;

				int taskCount = 0;
				int taskDoneCount = 0;
				// Each reminder that occurs on the day counts once, and counts as done when its
				// items hold the day as a yyyy-MM-dd string.
				if (taskList != null) {
					for (Object aTaskList : taskList) {
						reminder = (app.model.Reminder) aTaskList;
						if (reminder.occursOn(day)) {
							if (reminder.items.contains(day.format(DateTimeFormatter.ofPattern("yyyy-MM-dd")))) {
								taskDoneCount++; // done
							}
							taskCount++; // all tasks
						}
					}
				}

				// 0 means no task that day, 1 means at least one task not done, and 2 means all
				// are done; e.g. 3 tasks with 3 done give 2, and with 2 done give 1.
				int status = 0;
				if (taskCount > 0) {
					status = taskCount > taskDoneCount ? 1 : 2;
				}

				dayCells.add(new app.model.Record(day, ok, status));

				if (currentDatePosition == -1 && day.isEqual(currentDate)) {
					currentDatePosition = dayPos;
				}
				if (todayPosition == -1 && day.isEqual(todayDate)) {
					todayPosition = dayPos;
				}
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(daily.habits.tracker.R.layout.fragment_calendar, container, false);
		// setRotationY(180) mirrors the page horizontally when Formats.isRtl() is true.
		if (Formats.isRtl()) {
			view.setRotationY(180);
		}

		return view;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState)
	{
		// animation
		slideAnimation = AnimationUtils.loadAnimation(requireActivity(), daily.habits.tracker.R.anim.from_bottom_calendar);
		// Used by updateDayState; assigned before calendarGrid, so the null check there also
		// covers it.
		slideAnimation.setInterpolator(new anim.CalendarInterpolator());

		TextView fromMonth;
		TextView fromYear;
		TextView toMonth;
		TextView toYear;
		TextView divider;

		// Kept in fields for updateDayTypeface, which gives the black face to one cell and the
		// light face to the rest.
		lightTypeface = Typeface.createFromAsset(requireActivity().getApplicationContext().getAssets(), getString(daily.habits.tracker.R.string.custom_font_light));
		blackTypeface = Typeface.createFromAsset(requireActivity().getApplicationContext().getAssets(), getString(daily.habits.tracker.R.string.custom_font_black));
		Typeface fontLight = Typeface.createFromAsset(requireActivity().getApplicationContext().getAssets(), getString(daily.habits.tracker.R.string.custom_font_light));
		fromMonth = view.findViewById(daily.habits.tracker.R.id.month_from);
		fromMonth.setTypeface(fontLight);
		fromYear = view.findViewById(daily.habits.tracker.R.id.year_from);
		fromYear.setTypeface(fontLight);
		toMonth = view.findViewById(daily.habits.tracker.R.id.month_to);
		toMonth.setTypeface(fontLight);
		toYear = view.findViewById(daily.habits.tracker.R.id.year_to);
		toYear.setTypeface(fontLight);
		divider = view.findViewById(daily.habits.tracker.R.id.date_divider);
		divider.setTypeface(fontLight);

		// Headers start at the first day of the week for the locale from Formats.locale. "EEEEE" gives the
		// narrow weekday name.
		CharSequence[] weekDays = new CharSequence[7];
		LocalDate now = LocalDate.now();
		WeekFields weekFields = WeekFields.of(Formats.locale(requireActivity().getApplicationContext()));
		LocalDate monday = now.with(weekFields.dayOfWeek(), 1); // Adjust 'now' to the first day of the week according to the dayOfWeek field
		for (int i = 0; i < 7; i++) {
			LocalDate date = monday.plusDays(i);
			weekDays[i] = date.format(DateTimeFormatter.ofPattern("EEEEE"));
		}
		TextView weekDay;
		weekDay = (TextView) view.findViewById(daily.habits.tracker.R.id.week_day_name_1);
		weekDay.setText(String.valueOf(weekDays[0]));
		weekDay.setTypeface(fontLight);
		weekDay = (TextView) view.findViewById(daily.habits.tracker.R.id.week_day_name_2);
		weekDay.setText(String.valueOf(weekDays[1]));
		weekDay.setTypeface(fontLight);
		weekDay = (TextView) view.findViewById(daily.habits.tracker.R.id.week_day_name_3);
		weekDay.setText(String.valueOf(weekDays[2]));
		weekDay.setTypeface(fontLight);
		weekDay = (TextView) view.findViewById(daily.habits.tracker.R.id.week_day_name_4);
		weekDay.setText(String.valueOf(weekDays[3]));
		weekDay.setTypeface(fontLight);
		weekDay = (TextView) view.findViewById(daily.habits.tracker.R.id.week_day_name_5);
		weekDay.setText(String.valueOf(weekDays[4]));
		weekDay.setTypeface(fontLight);
		weekDay = (TextView) view.findViewById(daily.habits.tracker.R.id.week_day_name_6);
		weekDay.setText(String.valueOf(weekDays[5]));
		weekDay.setTypeface(fontLight);
		weekDay = (TextView) view.findViewById(daily.habits.tracker.R.id.week_day_name_7);
		weekDay.setText(String.valueOf(weekDays[6]));
		weekDay.setTypeface(fontLight);

		if (calendarMode == 1) {
			// Recomputes the page month as onCreate does, because gridStartDate may lie in the
			// previous month.
			LocalDate pageDate = startDate.withDayOfMonth(1).plusMonths(pageOffset);
			fromMonth.setText(Formats.monthName(pageDate));
			fromYear.setText(pageDate.format(DateTimeFormatter.ofPattern("yyyy")));
			toMonth.setVisibility(View.GONE);
			toYear.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		}
		else {
			String gridFromMonth = Formats.monthName(gridStartDate);
			String gridFromYear = gridStartDate.format(DateTimeFormatter.ofPattern("yyyy"));
			String gridToMonth = Formats.monthName(gridEndDate);
			String gridToYear = gridEndDate.format(DateTimeFormatter.ofPattern("yyyy"));
			fromMonth.setText(gridFromMonth);
			// A week spanning two months shows both month names. A week from late December to
			// early January shows both years, while one inside a single year hides the first year.
			if (!gridFromMonth.equals(gridToMonth)) {
				if (gridFromYear.equals(gridToYear)) {
					fromYear.setVisibility(View.GONE);
				}
				else {
					fromYear.setText(gridFromYear);
				}
				toMonth.setText(gridToMonth);
				toYear.setText(gridToYear);
			}
			else {
				// A week within one month shows only that month and year, and hides the second
				// half and the divider.
				fromYear.setText(gridFromYear);
				toMonth.setVisibility(View.GONE);
				toYear.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}
		}

		// create grid
		requireContext();
		// Seven columns with no vertical scrolling, so 7, 35 or 42 cells give 1, 5 or 6 rows.
		NonScrollingGridLayoutManager layoutManager = new NonScrollingGridLayoutManager(requireContext());
		calendarGrid = view.findViewById(daily.habits.tracker.R.id.calendar_grid);
		calendarGrid.setHasFixedSize(true);
		calendarGrid.setLayoutManager(layoutManager);
		// The adapter gets the dayCells list that updateDayState writes to, together with the two
		// positions found in onCreate.
		app.habits.ui.CalendarAdapter adapter = new app.habits.ui.CalendarAdapter(requireContext(), calendarMode, dayCells, currentDatePosition, todayPosition);
		calendarGrid.setAdapter(adapter);
	}

	public final void selectRadioItem(int position)
	{
		// The child index stands for the cell position; a position with no child, such as -1,
		// leaves every radio unchecked.
		if (calendarGrid != null) {
			int count = calendarGrid.getChildCount();
			if (count > 0) {
				RadioButton btnRadioDay;
				for (int i = 0; i < count; i++) {
					View gridItem = calendarGrid.getChildAt(i);
					btnRadioDay = gridItem.findViewById(daily.habits.tracker.R.id.radio_day_item);
					if (btnRadioDay != null) {
						if (i == position) {
							btnRadioDay.setChecked(true);
						}
						else {
							btnRadioDay.setChecked(false);
						}
					}
				}
			}
		}
	}

	/**
	 * Stores 2 when done and 1 otherwise, the same codes as status in onCreate. ViewGroup.getChildAt
	 * returns null out of range, so a bad position changes nothing.
	 */
	public final void updateDayState(int position, boolean done, boolean showAnimation)
	{
		if (calendarGrid != null) {
			int count = calendarGrid.getChildCount();
			if (count > 0) {
				View gridItem = calendarGrid.getChildAt(position);
				if (gridItem != null) {
					if (dayCells.size() > position) {
						((app.model.Record) dayCells.get(position)).count = done ? 2 : 1;
					}
					FrameLayout taskIndicator = gridItem.findViewById(daily.habits.tracker.R.id.layout_task);
					taskIndicator.setBackgroundResource(done ? daily.habits.tracker.R.drawable.calendar_task_done : daily.habits.tracker.R.drawable.calendar_task_need);
					// Plays the animation on the indicator only when asked; otherwise only the
					// drawable changes.
					if (showAnimation) {
						taskIndicator.startAnimation(slideAnimation);
					}
				}
			}
		}
	}

	public final void updateDayTypeface(int position)
	{
		if (calendarGrid != null) {
			int count = calendarGrid.getChildCount();
			if (count > 0) {
				RadioButton btnRadioDay;
				for (int i = 0; i < count; i++) {
					View gridItem = calendarGrid.getChildAt(i);
					btnRadioDay = gridItem.findViewById(daily.habits.tracker.R.id.radio_day_item);
					if (btnRadioDay != null) {
						// A position that matches no child leaves every cell light.
						btnRadioDay.setTypeface(i == position ? blackTypeface : lightTypeface);
					}
				}
			}
		}
	}
}
