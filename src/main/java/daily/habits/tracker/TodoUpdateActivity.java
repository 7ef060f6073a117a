/*
 * Shows one task's entry for a single date and lets the user mark it done and, for measured tasks,
 * enter a time or decimal result. onCreate reads everything from the launching intent, fills
 * read-only fields, and computes the total number of scheduled occurrences when the task has an
 * end date. validateInput(true) then either writes an insert or delete to the log content provider
 * through saveTaskResult or returns the result to the caller as an intent, depending on the
 * db_update extra. Back navigation reuses validateInput(false) to detect unsaved changes and
 * offers a save dialog. Ad loading starts only when canShowAds allows it.
 */
package daily.habits.tracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import app.common.Formats;
import app.common.StringHelpers;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.core.content.ContextCompat;

import f4.a_2;

import androidx.appcompat.app.AlertDialog;

import settings.handlers.AppPreferences;

import provider.LogContract;

import t3.e_2;
import t3.f_2;

import app.handlers.HabitClickListener;
import app.handlers.InterstitialAdTrigger;
import app.handlers.SubscriptionBaseActivity;
import app.handlers.TodoUpdateClickListener;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.TemporalAdjusters;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Fields are filled in onCreate from intent extras before any view callback can run; validateInput
 * and saveTaskResult later update resultValue and saved.
 */
public class TodoUpdateActivity extends SubscriptionBaseActivity {

  /**
   * Fallback for every missing integer extra, so an intent without ids or indexes yields 0 rather
   * than failing.
   */
  public static final int DEFAULT_INT = 0;

  public boolean dbUpdate;
  /**
   * patternSize above 0 means a fixed-length day cycle, and 0 selects the monthly form read from
   * the first three pattern entries. taskValueType 0 has no value field, 1 is a time and 2 a
   * decimal with a unit.
   */
  public int idHolder, indexHolder, taskId, taskIndex, strikeMode, patternSize, doneNumber, taskValueType;
  /**
   * Null when the task has no end date; then no total is computed and progress shows only
   * doneNumber.
   */
  public LocalDate endDate;
  /**
   * taskValue is the stored result passed in; resultValue is what validateInput derives from the
   * current inputs, and the two are compared to detect edits.
   */
  public double taskValue, resultValue;
  public String date, taskName, description, taskStart, taskEnd, patternCode, progressText, valueUnit;
  /**
   * initiallyDone comes from taskValue > 0 at creation; saved becomes true only after
   * saveTaskResult commits, which lets a back press leave without the dialog.
   */
  public boolean initiallyDone, saved, adShown, adsRemoved, flag;
  /**
   * Set from StringHelpers.now() on each resume; handleBackPressed requires 20000 units to have
   * passed since then before ads are considered.
   */
  public long resumedAt;

  // Layout
  public LayoutInflater inflater;
  public CheckBox doneCheck;
  public TextInputEditText progressEdit, resultEdit;
  public TextInputLayout resultInputLayout, emptyResultInputLayout;
  public LinearLayout resultLayout;
  public int accentColor;

  // Dialog
  public AlertDialog saveDialog;

  // Ads
  public AdView adView;
  public a_2 interstitialAd;
  public f_2 adRequest;
  /**
   * Guards onConnectionEstablished so that repeated callbacks start ad setup at most once per
   * activity instance.
   */
  public final AtomicBoolean adLoadStarted = new AtomicBoolean(false);

  @Override
  public final int getLayoutResId() {
    return R.layout.activity_todo_update;
  }

  @Override
  public final int getToolbarType() {
    return 1;
  }

  @Override
  public final void onConnectionEstablished() {
    // When the gate is off the banner stays hidden and nothing is requested; the flag is not set,
    // so a later call can still load.
    if (!AdGate.isEnabled()) {
      adView.setVisibility(View.GONE);
      return;
    }

    // Only load the ad SDK once per activity instance.
    if (adLoadStarted.getAndSet(true)) {
      return;
    }

    e_2 builder = new e_2();
    adRequest = new f_2(builder);

    MobileAds.a(this, new InterstitialAdTrigger(this, 8));

    // The banner becomes visible only once the request object exists; onCreate leaves it GONE.
    adView.setVisibility(View.VISIBLE);
    adView.a(adRequest);
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Scrap adsRemoved
    adsRemoved = AppPreferences.getInstance(this).isUnlimited();

    // Scrap strikeMode
    strikeMode = AppPreferences.getInstance(this).getCrossOutType();

    // Whether the result is written to the database or returned to the caller.
    dbUpdate = this.getIntent().getBooleanExtra("db_update", false);

    // Scrap all variables
    date = this.getIntent().getStringExtra("date");
    // Accent tint for the checkbox; falls back to the app accent colour when the caller gives
    // none.
    accentColor = this.getIntent().getIntExtra("color", ContextCompat.getColor(this, R.color.color_accent));
    // The holder ids, indexes and flag are not used for display; they are echoed unchanged in the
    // result intent so the caller can locate the item.
    idHolder = this.getIntent().getIntExtra("id_holder", DEFAULT_INT);
    indexHolder = this.getIntent().getIntExtra("index_holder", DEFAULT_INT);
    taskId = this.getIntent().getIntExtra("id", DEFAULT_INT);
    taskIndex = this.getIntent().getIntExtra("index", DEFAULT_INT);
    taskName = this.getIntent().getStringExtra("name");
    description = this.getIntent().getStringExtra("description");
    taskStart = this.getIntent().getStringExtra("start_date");
    taskEnd = this.getIntent().getStringExtra("end_date");
    patternSize = this.getIntent().getIntExtra("pattern_size", DEFAULT_INT);
    patternCode = this.getIntent().getStringExtra("pattern_code");
    doneNumber = this.getIntent().getIntExtra("done_number", DEFAULT_INT);
    taskValueType = this.getIntent().getIntExtra("task_value_type", DEFAULT_INT);
    valueUnit = this.getIntent().getStringExtra("task_value_unit");
    taskValue = this.getIntent().getDoubleExtra("task_value", 0.0);
    // A stored value of 0 or less counts as not done, so the checkbox, strike-through and choice
    // of visible result field all follow this one test.
    initiallyDone = taskValue > 0;

    flag = this.getIntent().getBooleanExtra("flag", false);

    saved = false;

    // Ad state
    interstitialAd = null;
    adShown = false;

    // Ad view
    adView = findViewById(R.id.ad_view);
    adView.setVisibility(View.GONE);

    // Toolbar
    MaterialToolbar toolbar = findViewById(R.id.toolbar);
    toolbar.setNavigationOnClickListener(new TodoUpdateClickListener(this, 0));

    // Content
    inflater = this.getLayoutInflater();
    final FloatingActionButton fabSave = findViewById(R.id.fab_save);
    // Each control gets its own mode number: 0 for toolbar navigation, 1 for this save button, 2
    // and 3 for the dialog's don't-save and save buttons.
    fabSave.setOnClickListener(new TodoUpdateClickListener(this, 1));

    final DateTimeFormatter dbFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    // The date extra must be in yyyy-MM-dd form; a missing or differently formatted value makes
    // parse throw and creation fails.
    final LocalDate todoDate = LocalDate.parse(date, dbFormatter);

    TextView textTitle = findViewById(R.id.text_view_task_date);
    textTitle.setText(this.getString(R.string.info_date) + this.getString(R.string.spec_post_star));
    textTitle.setTypeface(SubscriptionBaseActivity.boldTypeface);
    TextInputEditText textContent = findViewById(R.id.edit_text_task_date);
    textContent.setTypeface(SubscriptionBaseActivity.lightTypeface);
    final DateTimeFormatter uiDateFormatter = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);
    // Shown in the locale's short style, while the raw yyyy-MM-dd string stays in date for saving
    // and for the result intent.
    textContent.setText(todoDate.format(uiDateFormatter));
    styleReadOnlyField(findViewById(R.id.text_input_task_date), textContent);

    textTitle = findViewById(R.id.text_view_task_title);
    textTitle.setText(this.getString(R.string.task) + this.getString(R.string.spec_post_star));
    textTitle.setTypeface(SubscriptionBaseActivity.boldTypeface);
    final TextView taskNameView = findViewById(R.id.text_view_task_done);
    taskNameView.setText(taskName);
    taskNameView.setTypeface(SubscriptionBaseActivity.lightTypeface);
    // Strike-through is touched only when the cross-out preference is 1; any other mode leaves the
    // paint flags as they are.
    if (strikeMode == 1) {
      if (initiallyDone) {
        taskNameView.setPaintFlags(taskNameView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
      } else {
        taskNameView.setPaintFlags(taskNameView.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
      }
    }
    doneCheck = findViewById(R.id.check_task_done);
    doneCheck.setClickable(false); // Parent layout acts as click area
    // The first matching state wins: checked uses the accent colour, unchecked the dark background
    // colour.
    final int[][] checkBoxStates = new int[][] {
        new int[] { android.R.attr.state_checked }, new int[] { -android.R.attr.state_checked }
    };
    final int[] checkBoxColors = new int[] {
        accentColor, ContextCompat.getColor(this, R.color.color_background_super_dark)
    };
    final ColorStateList colorStateList = new ColorStateList(checkBoxStates, checkBoxColors);
    doneCheck.setButtonTintList(colorStateList);
    doneCheck.setChecked(initiallyDone);
    final Animation bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
    bounceAnim.setInterpolator(new BounceInterpolator());
    final LinearLayout checkLayout = findViewById(R.id.check_layout_task_done);
    // Taps on the row go through HabitClickListener, which receives the bounce animation and the
    // name view along with this activity.
    checkLayout.setOnClickListener(new HabitClickListener(this, bounceAnim, taskNameView, 1));

    // Result value
    resultLayout = findViewById(R.id.layout_task_result);
    textTitle = findViewById(R.id.text_view_task_result);
    textTitle.setText(
        Formats.capitalizeLabel(this.getString(R.string.task_value)) + this.getString(R.string.spec_post_star));
    textTitle.setTypeface(SubscriptionBaseActivity.boldTypeface);
    resultInputLayout = findViewById(R.id.text_input_task_result);
    resultInputLayout.setTypeface(SubscriptionBaseActivity.lightTypeface);
    resultEdit = findViewById(R.id.edit_text_task_result);
    resultEdit.setTypeface(SubscriptionBaseActivity.lightTypeface);
    emptyResultInputLayout = findViewById(R.id.text_input_task_result_empty);
    emptyResultInputLayout.setTypeface(SubscriptionBaseActivity.lightTypeface);
    final TextInputEditText emptyResultEdit = findViewById(R.id.edit_text_task_result_empty);
    emptyResultEdit.setTypeface(SubscriptionBaseActivity.lightTypeface);
    styleReadOnlyField(emptyResultInputLayout, emptyResultEdit);
    // Time results allow 11 characters and start from the whole part of taskValue; decimal results
    // allow 9 characters and use the unit as hint. Type 0 configures nothing because the section
    // is hidden below.
    if (taskValueType == 1) {
      resultEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
      resultEdit.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
      resultEdit.setText(taskValue > 0 ? Formats.formatTime((int) Math.floor(taskValue)) : "");
      resultInputLayout.setHint(getString(R.string.task_value_unit_time_format));
      emptyResultInputLayout.setHint(getString(R.string.task_value_unit_time_format));
      emptyResultEdit.setText(Formats.formatTime(0));
    } else if (taskValueType == 2) {
      resultEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(9) });
      resultEdit.setInputType(
          InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      resultEdit.setText(taskValue > 0 ? Formats.formatDecimal(taskValue) : "");
      resultInputLayout.setHint(valueUnit);
      emptyResultInputLayout.setHint(valueUnit);
      emptyResultEdit.setText(Formats.formatDecimal(0.0));
    }
    // Only one of the two result fields is shown: the editable one when the task starts done,
    // otherwise the greyed placeholder showing zero.
    if (taskValueType == 0) {
      resultLayout.setVisibility(View.GONE);
    } else if (initiallyDone) {
      emptyResultInputLayout.setVisibility(View.GONE);
    } else {
      resultInputLayout.setVisibility(View.GONE);
    }

    // Progress: number of scheduled occurrences between start and end date
    final LocalDate startDate = LocalDate.parse(taskStart, dbFormatter);
    // An empty or missing end date means the task is open-ended.
    endDate = !TextUtils.isEmpty(taskEnd)
        ? LocalDate.parse(taskEnd, dbFormatter)
        : null;
    // Splitting on ';' drops trailing empty entries; a missing pattern_code extra makes split
    // throw.
    final ArrayList<String> pattern = new ArrayList<>(Arrays.asList(patternCode.split("\\;")));
    if (endDate != null) {
      final StringBuilder todoProgressStringBuilder = new StringBuilder();
      // Counts days inclusively, multiplies whole cycles by entries per cycle, then adds entries
      // falling inside the partial last cycle. Example: daysBetween 9 gives 10 days; with size 7
      // and pattern 1;3;5 that is 1 cycle with remainder 3, entries 1 and 3 fit, so the total is 3
      // + 2 = 5.
      if (patternSize > 0) {
        final int daysDiff = Formats.daysBetween(startDate, endDate) + 1;
        final int patternCycles = Math.floorDiv(daysDiff, patternSize);
        final int patternRemainder = daysDiff % patternSize;
        int numDaysBeforeRemainder = 0;
        // The loop stops at the first entry beyond the remainder, so entries are counted correctly
        // only in ascending order.
        for (final String string : pattern) {
          if (Integer.parseInt(string) <= patternRemainder)
            numDaysBeforeRemainder++;
          else
            break;
        }
        final int occurrences = patternCycles * pattern.size() + numDaysBeforeRemainder;
        todoProgressStringBuilder.append(occurrences);
      } else {
        // Pattern without a fixed size: day, week day and month interval.
        final int cycleDay = Integer.parseInt(pattern.get(0));
        final int cycleWeekDay = Integer.parseInt(pattern.get(1));
        final int cycleMonthDay = Integer.parseInt(pattern.get(2));
        final int monthsDiff = Formats.monthsBetween(startDate, endDate) + 1;
        // Every interval-th month from the start month is a candidate, so a partial last interval
        // still holds one. Example: 5 months at interval 2 gives 2 cycles and remainder 1, so 3
        // candidates at offsets 0, 2 and 4; the checks below subtract the ones that fall outside
        // the range or do not exist.
        final int cycles = monthsDiff / cycleMonthDay;
        final int remainder = monthsDiff % cycleMonthDay;
        int occurrences = cycles + ((remainder > 0) ? 1 : 0);
        if (cycleDay > 0) {
          if (cycleWeekDay > 0) {
            // Check if each month's occurrence is included in pattern (week in
            // month and day in week)
            for (int i = 0; i < monthsDiff; i += cycleMonthDay) {
              // Finds the last given weekday of the candidate month; its week number is how many
              // of that weekday the month contains.
              final LocalDate occurrenceDate = YearMonth.from(startDate.withDayOfMonth(1).plusMonths(i))
                  .atEndOfMonth()
                  .with(TemporalAdjusters.previousOrSame(DayOfWeek.of(cycleWeekDay)));
              // Ceiling of day / 7: a last Friday on the 29th gives 4 + 1 = 5, one on the 28th
              // gives 4.
              final int weekOfMonth = occurrenceDate.getDayOfMonth() / 7
                  + ((occurrenceDate.getDayOfMonth() % 7 > 0) ? 1 : 0);
              // Dropped when the month has fewer such weekdays than requested, or when the
              // requested one lies before the start in the first month or after the end in the
              // last. That one is the last weekday stepped back by whole weeks, e.g. the 29th
              // minus 21 days gives the 8th as the 2nd. The last-month test applies only when
              // stepping lands exactly on offset monthsDiff - 1.
              if (cycleDay > weekOfMonth
                  || (i == 0 && occurrenceDate.minusDays(7L * (weekOfMonth - cycleDay))
                      .isBefore(startDate))
                  || (i == monthsDiff - 1 && endDate.isBefore(
                      occurrenceDate.minusDays(7L * (weekOfMonth - cycleDay))))) {
                occurrences--;
              }
            }
          } else {
            // Check if each month's day is included in pattern (month day)
            for (int i = 0; i < monthsDiff; i += cycleMonthDay) {
              final int monthLength = YearMonth.from(startDate.withDayOfMonth(1).plusMonths(
                  i)).lengthOfMonth();
              // Dropped when the day does not exist in that month (31 in a 30-day month), precedes
              // the start day in the first month, or follows the end day in the last.
              if (cycleDay > monthLength
                  || (i == 0 && cycleDay < startDate.getDayOfMonth())
                  || (i == monthsDiff - 1 && cycleDay > endDate.getDayOfMonth())) {
                occurrences--;
              }
            }
          }
        } else {
          // Check start and end months (last day before start and last day
          // after end)
          if (cycleWeekDay > 0) {
            // With week 0 the occurrence is the month's last given weekday; the first month loses
            // it when that day falls before the start date.
            if (YearMonth.from(startDate)
                .atEndOfMonth()
                .with(TemporalAdjusters.previousOrSame(DayOfWeek.of(cycleWeekDay)))
                .isBefore(startDate)) {
              occurrences--;
            }
            // The end month is checked only when the last candidate offset equals monthsDiff - 1,
            // which happens for interval 1 or a remainder of exactly 1.
            if ((cycleMonthDay == 1 || remainder == 1)
                && endDate.isBefore(YearMonth.from(endDate)
                    .atEndOfMonth()
                    .with(TemporalAdjusters.previousOrSame(DayOfWeek.of(cycleWeekDay))))) {
              occurrences--;
            }
          } else {
            // Without a weekday the occurrence is the month's last day, so the end month loses it
            // unless the end date is that last day; the start month never loses it.
            if ((cycleMonthDay == 1 || remainder == 1)
                && endDate.isBefore(YearMonth.from(endDate)
                    .atEndOfMonth()))
              occurrences--;
          }
        }
        todoProgressStringBuilder.append(occurrences);
      }
      progressText = todoProgressStringBuilder.toString();
    }
    textTitle = findViewById(R.id.text_view_task_progress);
    textTitle.setTypeface(SubscriptionBaseActivity.boldTypeface);
    progressEdit = findViewById(R.id.edit_text_task_progress);
    progressEdit.setTypeface(SubscriptionBaseActivity.lightTypeface);
    // Without an end date there is no total, so only the done count is shown; otherwise
    // Formats.doneOfTotal combines it with progressText.
    progressEdit.setText(
        (endDate == null) ? String.valueOf(doneNumber)
            : Formats.doneOfTotal(doneNumber, this, progressText));
    styleReadOnlyField(findViewById(R.id.text_input_task_progress), progressEdit);

    // Schedule
    // Set schedule displayable text
    final WeekFields weekFields = WeekFields.of(Formats.locale(this));
    // Moves today to the locale's first weekday within the same Monday-based week; scheduleText
    // receives it alongside the parsed pattern.
    final LocalDate firstDayOfWeek = LocalDate.now().with(weekFields.getFirstDayOfWeek());
    textTitle = findViewById(R.id.text_view_task_schedule);
    textTitle.setTypeface(SubscriptionBaseActivity.boldTypeface);
    textContent = findViewById(R.id.edit_text_task_schedule);
    textContent.setTypeface(SubscriptionBaseActivity.lightTypeface);
    textContent.setText(
        Formats.scheduleText(this, startDate, endDate, patternSize, pattern, firstDayOfWeek));
    styleReadOnlyField(findViewById(R.id.text_input_task_schedule), textContent);

    // Description
    if (!TextUtils.isEmpty(description)) {
      textTitle = findViewById(R.id.text_view_task_description);
      textTitle.setTypeface(SubscriptionBaseActivity.boldTypeface);
      textContent = findViewById(R.id.edit_text_task_description);
      textContent.setTypeface(SubscriptionBaseActivity.lightTypeface);
      textContent.setText(description);
      styleReadOnlyField(findViewById(R.id.text_input_task_description), textContent);
    } else {
      final LinearLayout descriptionLayout = findViewById(R.id.layout_task_description);
      descriptionLayout.setVisibility(View.GONE);
    }

    // DIALOG - SAVE CHANGES
    @SuppressLint("InflateParams")
    final View saveView = inflater.inflate(R.layout.dialog_alert, null);
    textTitle = saveView.findViewById(R.id.text_title);
    textTitle.setText(R.string.save_title);
    textTitle.setTypeface(SubscriptionBaseActivity.boldTypeface);
    final TextView messageView = saveView.findViewById(R.id.text_message);
    messageView.setText(R.string.save_message);
    messageView.setTypeface(SubscriptionBaseActivity.lightTypeface);
    final com.google.android.material.dialog.MaterialAlertDialogBuilder saveDialogBuilder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(this);
    // Cancelable, so tapping outside only dismisses the dialog and the user stays on this screen.
    saveDialogBuilder.setCancelable(true);
    saveDialogBuilder.setView(saveView);
    saveDialog = saveDialogBuilder.create();
    final MaterialButton noSaveButton = saveView.findViewById(R.id.btn_1);
    noSaveButton.setText(R.string.button_dont_save);
    noSaveButton.setTypeface(SubscriptionBaseActivity.blackTypeface);
    noSaveButton.setOnClickListener(new TodoUpdateClickListener(this, 2));
    final MaterialButton yesSaveButton = saveView.findViewById(R.id.btn_2);
    yesSaveButton.setText(R.string.button_save);
    yesSaveButton.setTypeface(SubscriptionBaseActivity.blackTypeface);
    yesSaveButton.setOnClickListener(new TodoUpdateClickListener(this, 3));

    // The billing connection is started only when ads may show; with ads off no connection is made
    // here.
    if (canShowAds()) {
      startBillingConnection(false);
    }
  }

  @Override
  public final void handleBackPressed() {
    // Leaving without the dialog needs either a committed save or no change. validateInput(false)
    // also overwrites resultValue but shows no toast and saves nothing; a blank or invalid result
    // on a checked measured task counts as a change.
    if (saved || validateInput(false)) {
      // Ads are considered only once at least 20000 units have passed since the last resume;
      // otherwise, or when interstitialAd is null, the activity simply finishes. When it is set,
      // the activity calls it instead of finishing directly.
      if (canShowAds() && StringHelpers.now() - resumedAt >= 20000L) {
        if (interstitialAd != null) {
          interstitialAd.c(this);
        } else {
          this.finish();
        }
      } else {
        this.finish();
      }
    } else {
      if (!saveDialog.isShowing()) {
        saveDialog.show();
      }
    }
  }

  @Override
  public final void onResume() {
    super.onResume();
    resumedAt = StringHelpers.now();
  }

  /**
   * Validates the result value; when {@code done} is set the result is saved,
   * otherwise returns whether nothing was changed.
   */
  public final boolean validateInput(final boolean done) {
    // Check if result is included and validate it before saving result
    if (!doneCheck.isChecked()) {
      // Unchecked stores 0, which saveTaskResult turns into a delete; a checked task with no value
      // type stores 1.
      resultValue = 0;
    } else if (taskValueType == 0) {
      resultValue = 1;
    } else {
      // Blank input on a checked measured task is invalid; toasts appear only when done is true,
      // so back-press checks stay silent.
      if (StringHelpers.isBlank(resultEdit)) {
        if (done) {
          Toast.makeText(this, R.string.required_fields, Toast.LENGTH_LONG).show();
        }
        return false;
      }
      if (taskValueType != 1) {
        final double value = Formats.parseDecimal(resultEdit.getText().toString());
        // Written as !(value > 0) so that NaN is rejected along with zero and negatives.
        if (!(value > 0)) {
          if (done) {
            Toast.makeText(this, R.string.correct_fields, Toast.LENGTH_LONG).show();
          }
          return false;
        }
        resultValue = value;
      } else {
        // Times are parsed to an int, and 0 or less is rejected.
        final int value = Formats.parseTime(resultEdit.getText().toString());
        if (value <= 0) {
          if (done) {
            Toast.makeText(this, R.string.correct_fields, Toast.LENGTH_LONG).show();
          }
          return false;
        }
        resultValue = value;
      }
    }
    if (done) { // Save the task result in the db
      // db_update decides between writing through the content provider here and handing the result
      // back to the caller.
      if (dbUpdate) {
        try {
          this.saveTaskResult();
          return true;
        } catch (android.database.SQLException e) {
          Toast.makeText(this, R.string.already_exists, Toast.LENGTH_LONG).show();
        } catch (android.os.RemoteException | android.content.OperationApplicationException e) {
          Toast.makeText(this, R.string.wrong_error, Toast.LENGTH_LONG).show();
        }
      } else {
        // The result intent carries the original identifiers plus the new value, so the caller
        // applies the change itself.
        final Intent intent = new Intent();
        intent.putExtra("id_holder", idHolder);
        intent.putExtra("index_holder", indexHolder);
        intent.putExtra("id", taskId);
        intent.putExtra("index", taskIndex);
        intent.putExtra("date", date);
        intent.putExtra("task_value", resultValue);
        intent.putExtra("task_value_type", taskValueType);
        intent.putExtra("task_value_unit", valueUnit);
        intent.putExtra("flag", flag);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
      }
      return true;
    }
    // Unchanged means the same done state and an exactly equal value: unchecked with an initial 0
    // gives 0 == 0, and a checked type-0 task that started at 1 gives 1 == 1.
    return initiallyDone == doneCheck.isChecked() && taskValue == resultValue;
  }

  /**
   * Evaluated on each call, so preference changes take effect on the next back press.
   */
  public final boolean canShowAds() {
    return !adsRemoved && !AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_RATE_DIALOG")
        && AppPreferences.getInstance(this).isLaunchedAndInstalled();
  }

  /**
   * Applies common disabled styling to a read-only Todo detail input field.
   */
  public final void styleReadOnlyField(final TextInputLayout layout,
      final TextInputEditText editText) {
    // outlinedDisabledColors and darkBackgroundColor come from the base activity; the edit text
    // becomes non-focusable and non-clickable with no cursor, so it only displays.
    layout.setBoxStrokeColorStateList(outlinedDisabledColors);
    layout.setBoxBackgroundColor(darkBackgroundColor);
    editText.setFocusable(false);
    editText.setClickable(false);
    editText.setCursorVisible(false);
  }

  public final void saveTaskResult() throws android.content.OperationApplicationException, android.os.RemoteException {
    final ArrayList<android.content.ContentProviderOperation> batch = new ArrayList<>();
    android.content.ContentProviderOperation.Builder builder;
    // Inserts only for a checked task with a positive value; every other state deletes the task's
    // row for that date, so unchecking clears an earlier log.
    if (doneCheck.isChecked() && resultValue > 0) {
      final ContentValues vals = new ContentValues();
      vals.put("task_id", taskId);
      vals.put("date_done", date);
      vals.put("value_done", resultValue);
      builder = android.content.ContentProviderOperation.newInsert(LogContract.CONTENT_URI).withValues(vals);
    } else {
      builder = android.content.ContentProviderOperation.newDelete(LogContract.CONTENT_URI).withSelection(
          "task_id =? AND date_done == ?",
          new String[] { Integer.toString(taskId), date });
    }
    batch.add(builder.build());
    // A row for the same task and date is replaced (the log table's unique key); a failed insert
    // surfaces as SQLException, which validateInput reports as "already exists".
    getContentResolver().applyBatch("daily.habits.tracker", batch);
    // Reached only after applyBatch returns; an exception skips this, leaves saved false and skips
    // navigateBack.
    AppPreferences.getInstance(this).setDataValueChanged(true);
    saved = true;
    this.navigateBack();
  }
}
