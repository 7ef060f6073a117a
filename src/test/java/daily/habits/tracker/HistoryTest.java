/*
 * Robolectric tests for the history screens: the goal list, the per-goal achievement list, the
 * filter screen, the result overview and the value list. Each test starts from TestApp.fresh(),
 * seeds areas, habits, goals and log rows through the app's content provider, then starts a
 * screen. It uses until to pump the main looper while the loaders finish. Checks read the dumped
 * view text, the list's value column or the Intent the screen starts next. Results that would
 * cross between activities are handed back with receiveResult. Tests that change the default time
 * zone rely on tearDown to restore it.
 */
package daily.habits.tracker;

import static daily.habits.tracker.TestApp.next;
import static daily.habits.tracker.TestApp.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import provider.LogContract;
import provider.TasksContract;

/** Goals, achievements, the filter, the results overview and the value list (issue 8). */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    /**
     * Colour given to seeded areas; the achievement test expects it as the tint of a row whose
     * goal is met and not on other rows.
     */
    private static final int GREEN = 0xff4caf50;
    /**
     * Captured when the test instance is built, before any test changes the default zone, so
     * tearDown can put the JVM's own zone back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private Context context;

    @After
    public void tearDown() {
        // Without this, the New York zone set by the filter test would carry into later tests and
        // shift their LocalDate.now() results.
        TimeZone.setDefault(zone);
    }

    @Before
    public void setUp() {
        // The returned context is kept only to read string resources for the expected texts.
        context = TestApp.fresh();
        TestApp.firstRunDone();
    }

    @Test
    public void goalListGroupsGoalsByPeriodAndOpensTheirHistory() {
        // Walk gets a weekly goal and Run, whose value type 2 shows "km", gets a daily one; Read
        // gets no goal and must not be listed.
        long area = TestApp.area("Health", GREEN);
        long walk = TestApp.task(area, "Walk", 0);
        goal(walk, "week", 2, 3);
        goal(TestApp.task(area, "Run", 2), "day", 2, 5);
        TestApp.task(area, "Read", 0);

        GoalListActivity goals = TestApp.start(GoalListActivity.class);
        // The list loads off the main thread, so the test pumps the looper until the data
        // container is shown before reading the screen.
        until(() -> goals.dataContainer.getVisibility() == View.VISIBLE);
        String screen = Screenshots.dumpViews(goals.getWindow().getDecorView());
        // Daily goals must be grouped before weekly goals in the dumped view order.
        assertTrue(screen.indexOf("\"Daily goals\"") < screen.indexOf("\"Weekly goals\""));
        assertTrue(screen.contains("\"at least 5  km / day\""));
        assertFalse(screen.contains("\"Read\""));

        // row climbs from the text view to its clickable row, so the click reaches the row's
        // listener.
        row(goals, "at least 3  times / week").performClick();
        Intent history = next(goals, AchievementListActivity.class);
        assertEquals(walk, history.getIntExtra("id", 0));
        // The goal written to the goal_week_* columns comes back as period type 1, with its
        // condition and value passed through unchanged.
        assertEquals(1, history.getIntExtra("task_period_type", -1));
        assertEquals(2, history.getIntExtra("task_condition_type", -1));
        assertEquals(3.0, history.getDoubleExtra("goal_value", 0), 0);
    }

    @Test
    public void goalListWithoutGoalsOffersToAddOne() {
        // The only habit has no goal, so the screen shows the help container instead of a list.
        TestApp.task(TestApp.area("Health", GREEN), "Read", 0);
        GoalListActivity goals = TestApp.start(GoalListActivity.class);
        until(() -> goals.helpContainer.getVisibility() == View.VISIBLE);
        assertEquals(context.getString(R.string.goal_none), text(goals, R.id.text_view_info));

        // The info button leads the user to the area list, where habits are added.
        goals.findViewById(R.id.btn_info).performClick();
        next(goals, AreaListActivity.class);
    }

    @Test
    public void goalListTryAgainReloadsAfterAFailedLoad() {
        goal(TestApp.task(TestApp.area("Health", GREEN), "Walk", 0), "week", 2, 3);
        // Registering this provider under the app's authority makes every query return null, so
        // the first load fails and the none container shows.
        Robolectric.setupContentProvider(Unavailable.class, "daily.habits.tracker"); // the load fails
        GoalListActivity goals = TestApp.start(GoalListActivity.class);
        until(() -> goals.noneContainer.getVisibility() == View.VISIBLE);

        // Called again before the retry so that the reload's query is answered; the Walk row
        // seeded before the failure must then appear.
        TestApp.fresh();
        goals.findViewById(R.id.btn_try_again).performClick();
        until(() -> goals.dataContainer.getVisibility() == View.VISIBLE);
        assertNotNull(row(goals, "Walk"));
    }

    @Test
    public void achievementsTotalAWeekAndMarkItWhenTheGoalIsMet() {
        // Walk uses value type 0, so the totals are shown as "times".
        long walk = TestApp.task(TestApp.area("Health", GREEN), "Walk", 0);
        // the week (as the locale counts weeks) two weeks back: 3 days done of 4 logged (one as 0)
        LocalDate start = LocalDate.now().minusWeeks(2).with(TemporalAdjusters.previousOrSame(WeekFields.of(Locale.getDefault()).getFirstDayOfWeek()));
        // All four logs fall inside the week that begins at start, because start is its first day
        // and the offsets run only to plus four. For example, with weeks starting on Monday and
        // today a Thursday, start is the Monday two weeks back and the logs land Tuesday to
        // Friday.
        log(walk, start.plusDays(1), 1);
        log(walk, start.plusDays(2), 1);
        log(walk, start.plusDays(3), 0);
        log(walk, start.plusDays(4), 1);

        // Period 1, condition 2 and value 3 ask for the week's total against a goal of 3.
        AchievementListActivity list = open(AchievementListActivity.class, goalIntent(walk, "Walk", 1, 2, 3)).get();
        until(() -> list.resultList.getVisibility() == View.VISIBLE);
        // The header joins the habit name and the goal text with two spaces.
        assertEquals("Walk  at least 3  times / week", text(list, R.id.text_view_task_name));
        // this week, last week (both zero-filled) and the week with the logs, newest first
        assertEquals(List.of("0  times", "0  times", "3  times"), values(list));
        RecyclerView rows = list.resultList;
        // Row 2 (total 3 against goal 3) carries the area colour; row 0 (total 0) must not.
        assertEquals(GREEN, tint(rows, 2));
        assertFalse(GREEN == tint(rows, 0));

        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Clicking a week row opens the value list for that week's date range.
        Intent values = next(list, ValueListActivity.class);
        String from = values.getStringExtra("from_date"), to = values.getStringExtra("to_date");
        for (int d = 1; d <= 4; d++) {
            String day = start.plusDays(d).toString();
            // ISO yyyy-MM-dd strings sort in date order, so plain string comparison checks that
            // each logged day lies between from and to.
            assertTrue(day + " in " + from + ".." + to, from.compareTo(day) <= 0 && to.compareTo(day) >= 0);
        }
    }

    @Test
    public void achievementsFillMissingDaysAndSortByDateOrValue() {
        // Value type 2 makes the rows show "km". Three days are logged and the day two days back
        // is left empty, so it must appear as 0.
        long run = TestApp.task(TestApp.area("Health", GREEN), "Run", 2);
        LocalDate today = LocalDate.now();
        log(run, today, 2);
        log(run, today.minusDays(3), 7);
        log(run, today.minusDays(1), 4);
        String[] expected = {
                "2  km|4  km|0  km|7  km", // 0 newest first, missing days as 0
                "7  km|0  km|4  km|2  km", // 1 oldest first
                "7  km|4  km|2  km|0  km", // 2 highest first
                "0  km|2  km|4  km|7  km"}; // 3 lowest first
        // Each sort order gets its own activity, built from the same intent with a different
        // sort_order extra. For example, order 2 puts 7, 4, 2, 0 highest first.
        for (int order = 0; order < 4; order++) {
            Intent intent = goalIntent(run, "Run", 0, 2, 3).putExtra("sort_order", order);
            AchievementListActivity list = open(AchievementListActivity.class, intent).get();
            until(() -> list.resultList.getVisibility() == View.VISIBLE);
            assertEquals("order " + order, expected[order], String.join("|", values(list)));
        }
    }

    @Test
    public void achievementsTotalMonthsYearsTheWholePeriodAndSingleDays() {
        long area = TestApp.area("Health", GREEN);
        // Both habits use value type 2, so both rows are read in km.
        long run = TestApp.task(area, "Run", 2), swim = TestApp.task(area, "Swim", 2);
        // back is two months ago. Run's logs on its 1st and 2nd share one month, and Swim's log
        // two years back sits alone in its year.
        LocalDate today = LocalDate.now(), back = today.minusMonths(2);
        log(run, today, 1);
        log(run, back.withDayOfMonth(1), 2);
        log(run, back.withDayOfMonth(2), 3);
        log(swim, today, 1);
        // In the whole period Run totals 1 + 2 + 3 = 6. Period 5 lists each logged day newest
        // first (1, then 3 on the 2nd, then 2 on the 1st) and adds no zero days for gaps.
        log(swim, today.minusYears(2).withDayOfYear(1), 6);
        String[][] expected = {
                {"2", "Run", "1  km|0  km|5  km"}, // months: this, last (none), the one with two logs
                {"3", "Swim", "1  km|0  km|6  km"}, // years
                {"4", "Run", "6  km"}, // the whole period
                {"5", "Run", "1  km|3  km|2  km"}}; // once: every logged day
        for (String[] e : expected) {
            long task = e[1].equals("Run") ? run : swim;
            // The name is always "Run" because goalIntent picks the km value type from the name;
            // the task id alone chooses Run or Swim.
            AchievementListActivity list = open(AchievementListActivity.class, goalIntent(task, "Run", Integer.parseInt(e[0]), 2, 3)).get();
            until(() -> list.resultList.getVisibility() == View.VISIBLE);
            assertEquals("period " + e[0], e[2], String.join("|", values(list)));
        }
    }

    @Test
    public void filterNarrowsTheAchievementsAndTheListReloads() {
        // A zone west of UTC makes any UTC-to-local slip in the picked date show up as the wrong
        // day.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")); // the picker works in UTC
        long run = TestApp.task(TestApp.area("Health", GREEN), "Run", 2);
        LocalDate today = LocalDate.now();
        log(run, today, 2);
        log(run, today.minusDays(1), 4);
        log(run, today.minusDays(5), 7);
        // Three days are logged; the one five days back lies outside the range the filter will
        // set.
        AchievementListActivity list = open(AchievementListActivity.class, goalIntent(run, "Run", 0, 2, 3)).get();
        until(() -> list.resultList.getVisibility() == View.VISIBLE);

        // The range card opens the filter; request is kept so its result can be handed back to the
        // list.
        list.findViewById(R.id.card_task_range).performClick();
        Intent request = next(list, FilterActivity.class);
        // The achievement list sends category 402; with it, the filter titles itself as the
        // achievement list and shows the goal text.
        assertEquals(402, request.getIntExtra("extra_category", 0));
        FilterActivity filter = open(FilterActivity.class, request).get();
        assertEquals(context.getString(R.string.task_achievement_list), filter.<com.google.android.material.appbar.MaterialToolbar>findViewById(R.id.toolbar).getTitle());
        assertEquals(list.goalText, text(filter, R.id.edit_text_task_name));
        // from: today, then one day back; to: today from the date picker; sort: next option (oldest first)
        filter.findViewById(R.id.btn_task_start_date_increase).performClick();
        filter.findViewById(R.id.btn_task_start_date_decrease).performClick();
        filter.findViewById(R.id.edit_text_task_end_date).performClick();
        ShadowLooper.idleMainLooper();
        // The picker is shown through the fragment manager and looked up by tag after the looper
        // runs. Confirming it keeps the date it opened on, today.
        DialogFragment picker = (DialogFragment) filter.getSupportFragmentManager().findFragmentByTag("DATE_PICKER_DIALOG_TAG");
        picker.getDialog().findViewById(com.google.android.material.R.id.confirm_button).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(shortDate(today), text(filter, R.id.edit_text_task_end_date));
        assertEquals(shortDate(today.minusDays(1)), text(filter, R.id.edit_text_task_start_date));
        filter.findViewById(R.id.btn_task_sort_increase).performClick();
        filter.findViewById(R.id.fab_save).performClick();
        // Saving finishes the filter with RESULT_OK and puts dates into the result as ISO strings.
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        Intent result = shadowOf(filter).getResultIntent();
        assertEquals(today.minusDays(1).toString(), result.getStringExtra("from_date"));
        assertEquals(today.toString(), result.getStringExtra("to_date"));
        assertEquals(1, result.getIntExtra("sort_order", -1));

        // The result is handed to the list by hand, which then reloads with the new range and
        // sort.
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, result);
        until(() -> list.resultList.getVisibility() == View.VISIBLE);
        // From yesterday to today, oldest first, gives 4 then 2; the 7 five days back is left out.
        assertEquals(List.of("4  km", "2  km"), values(list));
        assertEquals(context.getString(R.string.task_sort_date_asc), text(list, R.id.text_view_task_sort));
    }

    @Test
    public void filterRefusesAnEndBeforeTheStartAndAsksBeforeLeavingWithChanges() {
        LocalDate today = LocalDate.now();
        // Category 401 is what the value list sends; with it, the filter titles itself as the
        // result list.
        Intent intent = new Intent(context, FilterActivity.class).putExtra("extra_category", 401).putExtra("name", "Run")
                .putExtra("from_date", today.toString()).putExtra("to_date", today.toString());
        FilterActivity filter = open(FilterActivity.class, intent).get();
        assertEquals(context.getString(R.string.task_result_list), filter.<com.google.android.material.appbar.MaterialToolbar>findViewById(R.id.toolbar).getTitle());
        // Moving the end one day back from the shared start date puts it before the start, so
        // saving is refused with a toast and the screen stays.
        filter.findViewById(R.id.btn_task_end_date_decrease).performClick();
        filter.findViewById(R.id.fab_save).performClick();
        assertEquals(context.getString(R.string.correct_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(filter.isFinishing());

        // back with a change asks; "don't save" leaves without a result
        filter.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(filter.saveDialog.isShowing());
        filter.saveDialog.findViewById(R.id.btn_1).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());

        // clearing the end date is a valid change; "save" in the dialog returns it
        FilterActivity again = open(FilterActivity.class, intent).get();
        again.findViewById(R.id.btn_task_end_date_delete).performClick();
        again.getOnBackPressedDispatcher().onBackPressed();
        again.saveDialog.findViewById(R.id.btn_2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        // A cleared end date is returned as a missing to_date extra, which reads as null.
        assertNull(shadowOf(again).getResultIntent().getStringExtra("to_date"));

        // without changes back just leaves
        FilterActivity unchanged = open(FilterActivity.class, intent).get();
        // With nothing changed no dialog is shown and back finishes at once.
        unchanged.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(unchanged.isFinishing());
    }

    @Test
    public void resultListShowsAreasWithTheirHabitsAndOpensTheValues() {
        long health = TestApp.area("Health", GREEN);
        long run = TestApp.task(health, "Run", 2);
        // Work has a habit but Empty has none; only areas with habits are listed.
        TestApp.task(TestApp.area("Work", 0xff2196f3), "Plan the day", 0);
        TestApp.area("Empty", 0xff000000);

        ResultListActivity results = TestApp.start(ResultListActivity.class);
        until(() -> results.dataContainer.getVisibility() == View.VISIBLE);
        String screen = Screenshots.dumpViews(results.getWindow().getDecorView());
        assertTrue(screen.contains("\"Health\"") && screen.contains("\"Work\"") && screen.contains("\"Plan the day\""));
        assertFalse(screen.contains("\"Empty\""));

        row(results, "Run").performClick();
        Intent values = next(results, ValueListActivity.class);
        // The row passes the habit's id, name, value type and its area's colour on to the value
        // list.
        assertEquals(run, values.getIntExtra("id", 0));
        assertEquals("Run", values.getStringExtra("name"));
        assertEquals(2, values.getIntExtra("task_value_type", -1));
        assertEquals(GREEN, values.getIntExtra("color", 0));
    }

    @Test
    public void resultListWithoutHabitsOffersToAddOne() {
        // With only an area and no habit, the help text shows.
        TestApp.area("Empty", GREEN);
        ResultListActivity results = TestApp.start(ResultListActivity.class);
        until(() -> results.helpContainer.getVisibility() == View.VISIBLE);
        // The help text is data_none followed by data_unlimited formatted with 10, joined by one
        // space.
        assertEquals(context.getString(R.string.data_none) + " " + context.getString(R.string.data_unlimited, 10),
                text(results, R.id.text_view_info));
        results.findViewById(R.id.btn_info).performClick();
        next(results, AreaListActivity.class);
    }

    @Test
    public void valueListShowsTheLoggedValuesInTheRangeAndFiltersThem() {
        long run = TestApp.task(TestApp.area("Health", GREEN), "Run", 2);
        LocalDate today = LocalDate.now();
        log(run, today, 2);
        log(run, today.minusDays(1), 9);
        log(run, today.minusDays(2), 4);
        // The log nine days back lies outside the two-day range passed in the intent and must not
        // show.
        log(run, today.minusDays(9), 5);
        Intent intent = new Intent(context, ValueListActivity.class).putExtra("id", (int) run).putExtra("name", "Run")
                .putExtra("task_value_type", 2).putExtra("task_value_unit", "km")
                .putExtra("from_date", today.minusDays(2).toString()).putExtra("to_date", today.toString());
        ValueListActivity list = open(ValueListActivity.class, intent).get();
        until(() -> list.resultList.getVisibility() == View.VISIBLE);
        // Rows come newest first within the range.
        assertEquals(List.of("2  km", "9  km", "4  km"), values(list));

        list.findViewById(R.id.card_task_sort).performClick();
        Intent request = next(list, FilterActivity.class);
        // The value list sends category 401 to the filter.
        assertEquals(401, request.getIntExtra("extra_category", 0));
        // The result carries a from_date and a sort order but no to_date. The nine-day-old log
        // stays out because it is before from_date.
        Intent result = new Intent().putExtra("from_date", today.minusDays(2).toString()).putExtra("sort_order", 2);
        shadowOf(list).receiveResult(request, Activity.RESULT_OK, result);
        until(() -> list.resultList.getVisibility() == View.VISIBLE);
        // Sort order 2 lists highest first: 9, 4, 2, and the sort label changes to match.
        assertEquals(List.of("9  km", "4  km", "2  km"), values(list));
        assertEquals(context.getString(R.string.task_sort_value_desc), text(list, R.id.text_view_task_sort));
    }

    // --- helpers

    private static void goal(long task, String period, int condition, double value) {
        // Column names are built from the period word, so "week" writes goal_week_condition and
        // goal_week_value on the task row matched by _id.
        ContentValues v = new ContentValues();
        v.put("goal_" + period + "_condition", condition);
        v.put("goal_" + period + "_value", value);
        RuntimeEnvironment.getApplication().getContentResolver().update(TasksContract.CONTENT_URI, v, "_id=?", new String[]{String.valueOf(task)});
    }

    /**
     * Inserts one log row for a habit with its date as an ISO string, as the screens read it.
     */
    private static void log(long task, LocalDate date, double value) {
        ContentValues v = new ContentValues();
        v.put("task_id", task);
        v.put("date_done", date.toString());
        v.put("value_done", value);
        RuntimeEnvironment.getApplication().getContentResolver().insert(LogContract.CONTENT_URI, v);
    }

    /**
     * Only the name "Run" selects value type 2 with unit "km"; any other name gives type 0 with an
     * empty unit. The id is narrowed to int because the screens read it with getIntExtra.
     */
    private Intent goalIntent(long task, String name, int period, int condition, double value) {
        int type = name.equals("Run") ? 2 : 0;
        return new Intent(context, AchievementListActivity.class).putExtra("id", (int) task).putExtra("name", name)
                .putExtra("color", GREEN).putExtra("task_value_type", type).putExtra("task_value_unit", type == 2 ? "km" : "")
                .putExtra("task_period_type", period).putExtra("task_condition_type", condition).putExtra("goal_value", value);
    }

    /**
     * Uses the default locale's short date style, the form the filter's date fields are compared
     * against.
     */
    private static String shortDate(LocalDate date) {
        return date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
    }

    /** Runs posted work (and the loaders' background queries) until the condition holds. */
    static void until(BooleanSupplier condition) {
        // Up to 200 rounds of running posted work and sleeping 10 ms lets loaders that query on
        // background threads deliver, about two seconds in all.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Fails with a message when the condition never held, instead of letting later asserts
        // fail on a half-loaded screen.
        assertTrue("screen did not settle", condition.getAsBoolean());
        // One more pass runs work posted by the delivery itself, such as list updates.
        ShadowLooper.idleMainLooper();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The value column of the list rows, in order. */
    private static List<String> values(Activity activity) {
        RecyclerView rows = activity.findViewById(R.id.result_list_view);
        // The window is laid out first so the RecyclerView binds its rows; an unbound position has
        // no view holder and fails the assert.
        layout(activity);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            assertNotNull("row " + i, holder);
            out.add(((TextView) holder.itemView.findViewById(R.id.text_view_task_value)).getText().toString());
        }
        return out;
    }

    private static int tint(RecyclerView rows, int position) {
        // Reads the default colour of the colour strip's background tint on the row at that
        // adapter position.
        return rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.view_area_color)
                .getBackgroundTintList().getDefaultColor();
    }

    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 1080 by 4000 size gives every view a real size, tall enough for the short lists
        // in these tests to bind all rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** The list row (clickable item view) that shows the given text. */
    static View row(Activity activity, String text) {
        layout(activity);
        // The first view whose text equals the given text, depth first, is taken; the loop then
        // climbs to the nearest ancestor with a click listener.
        View view = find(activity.getWindow().getDecorView(), text);
        assertNotNull("no row showing " + text, view);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        return view;
    }

    /**
     * Searches depth first in child order and returns the first TextView whose whole text matches,
     * or null.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A data provider that answers no query (as after a database failure). */
    public static final class Unavailable extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
