/*
 * Runs the screen that creates or edits one habit task. onCreate reads the task from Intent extras
 * into paired original and working fields, and initViews builds the form, fills it from the
 * originals and creates the six dialogs. Edits reach the working fields through the listener
 * classes and the setXGoal and resetXGoal methods. validateInput reads the whole form, checks it,
 * and derives endDate, patternSize and patternCode. It then either reports whether anything
 * changed or saves: through the content provider when the "db_update" extra is set, otherwise as a
 * result Intent to the caller. Back navigation runs validateInput without saving and asks before
 * discarding changes.
 */
package daily.habits.tracker;

import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.SQLException;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import app.common.Formats;
import app.common.StringHelpers;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.datepicker.SingleDateSelector;
import com.google.android.material.datepicker.MaterialDatePicker.Builder;
import com.google.android.material.datepicker.MaterialDatePicker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.model.Schedule;
import app.model.Tag;

import provider.LogContract;
import provider.TasksContract;

import f4.a_2;

import androidx.appcompat.app.AlertDialog;

import listeners.WeekDayClickListener;

import java.text.DecimalFormatSymbols;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import t3.f_2;

import app.handlers.MenuItemClickHandler;
import app.handlers.FocusChangeHandler;
import app.handlers.TaskToggleClickListener;
import app.handlers.TaskUpdateClickListener;
import app.handlers.InterstitialAdTrigger;
import app.handlers.TabToggleClickListener;
import app.handlers.StepperClickListener;
import app.handlers.SubscriptionBaseActivity;
import app.handlers.FilterItemClickListener;
import app.handlers.SuggestionCycleClickListener;
import app.handlers.TaskUpdateTabClickListener;
import app.handlers.DateFieldFocusListener;
import app.handlers.TaskUpdateFormClickListener;
import app.handlers.DatePickedCallback;
import app.handlers.ItemSelectClickListener;
import app.handlers.TaskTabClickListener;
import app.handlers.TaskTypeTabClickListener;
import app.handlers.DateFieldClickListener;

import app.habits.ui.SelectItemAdapter;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import settings.handlers.AppPreferences;

/**
 * Extends SubscriptionBaseActivity, which supplies what this class uses without declaring it: the
 * typefaces, the colors, the handleBackPressed hook, navigateBack and startBillingConnection.
 */
public class TaskUpdateActivity extends SubscriptionBaseActivity {

    /**
     * Assigned 0 in the static block below. It is the default for ids, list indexes and int Intent
     * extras, and the condition that every resetXGoal method puts back.
     */
    public static final int DEFAULT_ID;

    /**
     * Holds seven week-day rows in the locale's week order. Child i and weekDays.get(i) describe
     * the same day because initViews builds both in one loop.
     */
    public LinearLayout weekDaysContainer;
    /**
     * Holds the except-day rows of the pattern mode. validateInput reads only its RelativeLayout
     * children and compares the count of collected days with getChildCount().
     */
    public LinearLayout patternDaysContainer;

    public TextInputEditText everyDaysInput;
    public TextInputEditText patternSizeInput;
    public TextInputEditText startDateInput;
    public TextInputEditText endDateInput;
    public TextInputEditText duringDaysInput;
    public TextInputEditText specificMonthInput;

    public TextInputEditText taskNameInput;
    public TextInputEditText descriptionInput;
    public TextInputEditText valueUnitNumericInput;

    public RelativeLayout dayGoalValueLayout;
    public RelativeLayout dayGoalButtonLayout;
    public RelativeLayout weekGoalValueLayout;
    public RelativeLayout weekGoalButtonLayout;
    public RelativeLayout monthGoalValueLayout;
    public RelativeLayout monthGoalButtonLayout;
    public RelativeLayout yearGoalValueLayout;
    public RelativeLayout yearGoalButtonLayout;
    public RelativeLayout generalGoalValueLayout;
    public RelativeLayout generalGoalButtonLayout;
    public RelativeLayout onceGoalValueLayout;
    public RelativeLayout onceGoalButtonLayout;

    public CheckBox repeatTrueCheck;
    public CheckBox repeatFalseCheck;
    public CheckBox dailyCheck;
    public CheckBox everyDaysCheck;
    public CheckBox weekDaysCheck;
    public CheckBox patternDaysCheck;
    public CheckBox specificDaysCheck;
    public CheckBox constantlyCheck;
    public CheckBox endDateCheck;
    public CheckBox duringDaysCheck;
    public CheckBox activeTrueCheck;
    public CheckBox activeFalseCheck;
    public CheckBox valueBooleanCheck;
    public CheckBox valueTimeCheck;
    public CheckBox valueNumericCheck;

    public MaterialCardView weekDaysCard;

    /**
     * The six dialogs are created once, at the end of initViews, and reused. Each show helper
     * checks isShowing first, so a second request while one is open does nothing.
     */
    public AlertDialog saveDialog;
    public AlertDialog deleteDialog;
    public AlertDialog unitDialog;
    public AlertDialog goalDialog;
    public AlertDialog messageDialog;
    public AlertDialog scheduleDialog;
    public AutoCompleteTextView goalConditionView;
    public TextView goalTitleView;
    public TextInputLayout goalValueLayout;
    public TextInputEditText goalValueInput;
    public TextView messageTitleView;
    public TextView messageTextView;
    public TextInputEditText unitDialogInput;
    public MaterialButton unitOkButton;
    public MaterialButton goalOkButton;

    /**
     * For updates this is the row id from the "id" extra. After a new task is inserted,
     * saveToDatabase replaces it with the new row id.
     */
    public int taskId;
    public int areaId;
    /**
     * Used only when the screen is not an update and the task is not new. It is sent back
     * unchanged as the "index" extra so the caller knows which entry was edited.
     */
    public int listIndex;
    /**
     * Each originalX or wasX field holds the value the screen opened with, and its partner holds
     * the current value. validateInput compares every pair to decide whether leaving needs the
     * save prompt.
     */
    public int originalPatternSize;
    public int patternSize;
    /**
     * Count from the "done_number" extra. When it is nonzero, a schedule or value-type change on
     * an existing task opens the schedule dialog before saving.
     */
    public int doneNumber;
    public int originalValueType;
    /**
     * Value-type codes as getValueType returns them: 0 for the boolean check box, 1 for time, 2
     * for numeric. Only type 2 keeps a unit, and only types other than 0 keep day and once goals.
     */
    public int valueType;
    public int originalDayGoalCondition;
    public int dayGoalCondition;
    public int originalWeekGoalCondition;
    public int weekGoalCondition;
    public int originalMonthGoalCondition;
    public int monthGoalCondition;
    public int originalYearGoalCondition;
    public int yearGoalCondition;
    public int originalGeneralGoalCondition;
    public int generalGoalCondition;
    public int originalOnceGoalCondition;
    public int onceGoalCondition;
    public String originalName;
    public String taskName;
    public String originalDescription;
    public String description;
    public String originalStartDate;
    public String startDate;
    public String originalEndDate;
    public String endDate;
    public String originalPatternCode;
    public String patternCode;
    public String originalValueUnit;
    public String valueUnit;

    public boolean isPremium;
    public boolean isLoading;
    /**
     * Taken from the "new_object" extra. For a new task the originals keep their onCreate
     * defaults, and saveToDatabase inserts instead of updating.
     */
    public boolean isNewTask;
    /**
     * Taken from the "db_update" extra. When true, this screen writes the row itself and shows the
     * area picker. When false, validateInput returns the values through setResult.
     */
    public boolean isUpdate;
    public boolean nameChanged;
    /**
     * Set once the provider write has succeeded. handleBackPressed then leaves without asking.
     */
    public boolean isSaved;
    public boolean wasActive;
    public boolean isActive;
    /**
     * Reset to false in onCreate. While it stays false, validateInput may divert a save of an
     * existing task with recorded entries to the schedule dialog.
     */
    public boolean ignoreScheduleWarning;
    public boolean wasDayGoalSet;
    public boolean isDayGoalSet;
    public boolean wasWeekGoalSet;
    public boolean isWeekGoalSet;
    public boolean wasMonthGoalSet;
    public boolean isMonthGoalSet;
    public boolean wasYearGoalSet;
    public boolean isYearGoalSet;
    public boolean wasGeneralGoalSet;
    public boolean isGeneralGoalSet;
    public boolean wasOnceGoalSet;
    public boolean isOnceGoalSet;

    /**
     * The area list passed in the "list" extra for updates. Its entries become the tags of
     * areaAdapter, keyed by area id.
     */
    public ArrayList<Schedule> areaList;
    public ArrayList<Integer> originalPatternDays;
    public ArrayList<Tag> weekDays;
    /**
     * The five goal conditions, with ids 0 to 4 added in order. Both the goal dialog and each goal
     * summary look their labels up here through goalConditionAdapter.
     */
    public ArrayList<Tag> goalConditions;
    public SelectItemAdapter areaAdapter;
    public SelectItemAdapter specificDayAdapter;
    public SelectItemAdapter specificWeekAdapter;
    public SelectItemAdapter goalConditionAdapter;

    public double originalDayGoalValue;
    public double dayGoalValue;
    public double originalWeekGoalValue;
    public double weekGoalValue;
    public double originalMonthGoalValue;
    public double monthGoalValue;
    public double originalYearGoalValue;
    public double yearGoalValue;
    public double originalGeneralGoalValue;
    public double generalGoalValue;
    public double originalOnceGoalValue;
    public double onceGoalValue;

    public TextInputEditText dateTargetInput;
    public LayoutInflater layoutInflater;
    public TextInputEditText dayGoalInput;
    public TextInputEditText weekGoalInput;
    public TextInputEditText monthGoalInput;
    public TextInputEditText yearGoalInput;
    public TextInputEditText generalGoalInput;
    public TextInputEditText onceGoalInput;

    /**
     * Stamped in onResume. handleBackPressed measures the time spent on screen from it before
     * showing the interstitial.
     */
    public long lastResumeTime;

    public a_2 interstitialAd;

    public AdView adView;
    public f_2 adRequest;

    /**
     * Used by onConnectionEstablished as a one-shot guard: the first getAndSet(true) returns false
     * and every later call sees true. validateInput has a boolean parameter with the same name
     * that hides this field inside that method.
     */
    public final AtomicBoolean isSaving = new AtomicBoolean(false);

    static {
        DEFAULT_ID = 0;
    }

    /**
     * Prefills the unit field with the working valueUnit rather than the original, so reopening
     * shows the current unit. The OK button is rebound to TaskUpdateClickListener mode 4 on every
     * opening, because createUnitDialog sets no listener.
     */
    public static void showUnitDialog(TaskUpdateActivity activity) {

        if (!activity.unitDialog.isShowing()) {

            activity.unitDialogInput.clearFocus();

            activity.unitDialogInput.setText(activity.valueUnit);

            activity.unitOkButton.setOnClickListener(new TaskUpdateClickListener(activity, 4));

            activity.unitDialog.show();
        }
    }

    /**
     * goalType 0 to 5 picks the day, week, month, year, general or once goal. Each case sets the
     * title, the hint and the current value, and binds the shared OK button to
     * TaskUpdateClickListener modes 5 to 10 in the same order. The value type comes from the check
     * boxes via getValueType, not from the valueType field.
     */
    public static void showGoalDialog(TaskUpdateActivity activity, int goalType) {

        if (!activity.goalDialog.isShowing()) {

            activity.goalValueInput.clearFocus();
            activity.goalConditionView.clearFocus();

            // The input rules follow the value type. Boolean goals take a whole number of at most
            // 9 characters, time goals a time-class entry of at most 11, and numeric goals a
            // decimal of at most 9. A numeric task without a unit falls back to the task_value
            // string for its label.
            int localValueType = activity.getValueType();

            String unitLabel = "";

            if (localValueType == 0) {
                unitLabel = activity.getString(R.string.task_value_unit_boolean_format);
                activity.goalValueInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                activity.goalValueInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            } else if (localValueType == 1) {
                unitLabel = activity.getString(R.string.task_value_unit_time_format);
                activity.goalValueInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                activity.goalValueInput.setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME);
            } else if (localValueType == 2) {
                unitLabel = TextUtils.isEmpty(activity.valueUnit) ? activity.getString(R.string.task_value) : activity.valueUnit;
                activity.goalValueInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(9)});
                activity.goalValueInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }

            String valueLabel;

            // This stays 0 when goalType is outside 0 to 5: no case runs and the condition field
            // shows the first condition, while title, hint and OK listener keep whatever the last
            // opening left.
            int conditionPos = 0;

            switch (goalType) {

                case 0:
                    activity.goalTitleView.setText(R.string.task_goal_day_title);

                    conditionPos = activity.goalConditionAdapter.findPositionOfId(activity.dayGoalCondition);

                    // The hint is the unit label, then spec_double_slash, then the period unit
                    // string. A numeric task with unit "km" therefore gets "km", the slash string
                    // and the day-unit string.
                    valueLabel = StringHelpers.builder(unitLabel)
                            .append(activity.getString(R.string.spec_double_slash))
                            .append(activity.getString(R.string.task_goal_day_unit)).toString();

                    activity.goalValueLayout.setHint(valueLabel);
                    // formatGoalValue gives an empty field for unset boolean and numeric goals but
                    // a formatted zero for unset time goals. The saved summary row is not touched
                    // until OK is pressed.
                    activity.goalValueInput.setText(activity.formatGoalValue(activity.dayGoalValue, activity.isDayGoalSet));
                    activity.goalOkButton.setOnClickListener(new TaskUpdateClickListener(activity, 5));
                    break;

                case 1:
                    activity.goalTitleView.setText(R.string.task_goal_week_title);

                    conditionPos = activity.goalConditionAdapter.findPositionOfId(activity.weekGoalCondition);

                    valueLabel = StringHelpers.builder(unitLabel)
                            .append(activity.getString(R.string.spec_double_slash))
                            .append(activity.getString(R.string.task_goal_week_unit)).toString();

                    activity.goalValueLayout.setHint(valueLabel);
                    activity.goalValueInput.setText(activity.formatGoalValue(activity.weekGoalValue, activity.isWeekGoalSet));
                    activity.goalOkButton.setOnClickListener(new TaskUpdateClickListener(activity, 6));
                    break;

                case 2:
                    activity.goalTitleView.setText(R.string.task_goal_month_title);

                    conditionPos = activity.goalConditionAdapter.findPositionOfId(activity.monthGoalCondition);

                    valueLabel = StringHelpers.builder(unitLabel)
                            .append(activity.getString(R.string.spec_double_slash))
                            .append(activity.getString(R.string.task_goal_month_unit)).toString();

                    activity.goalValueLayout.setHint(valueLabel);
                    activity.goalValueInput.setText(activity.formatGoalValue(activity.monthGoalValue, activity.isMonthGoalSet));
                    activity.goalOkButton.setOnClickListener(new TaskUpdateClickListener(activity, 7));
                    break;

                case 3:
                    activity.goalTitleView.setText(R.string.task_goal_year_title);

                    conditionPos = activity.goalConditionAdapter.findPositionOfId(activity.yearGoalCondition);

                    valueLabel = StringHelpers.builder(unitLabel)
                            .append(activity.getString(R.string.spec_double_slash))
                            .append(activity.getString(R.string.task_goal_year_unit)).toString();

                    activity.goalValueLayout.setHint(valueLabel);
                    activity.goalValueInput.setText(activity.formatGoalValue(activity.yearGoalValue, activity.isYearGoalSet));
                    activity.goalOkButton.setOnClickListener(new TaskUpdateClickListener(activity, 8));
                    break;

                case 4:
                    activity.goalTitleView.setText(R.string.task_goal_general_title);

                    conditionPos = activity.goalConditionAdapter.findPositionOfId(activity.generalGoalCondition);

                    valueLabel = StringHelpers.builder(unitLabel)
                            .append(activity.getString(R.string.spec_double_slash))
                            .append(activity.getString(R.string.task_goal_general_unit)).toString();

                    activity.goalValueLayout.setHint(valueLabel);
                    activity.goalValueInput.setText(activity.formatGoalValue(activity.generalGoalValue, activity.isGeneralGoalSet));
                    activity.goalOkButton.setOnClickListener(new TaskUpdateClickListener(activity, 9));
                    break;

                case 5:
                    activity.goalTitleView.setText(R.string.task_goal_once_title);

                    conditionPos = activity.goalConditionAdapter.findPositionOfId(activity.onceGoalCondition);

                    valueLabel = StringHelpers.builder(unitLabel)
                            .append(activity.getString(R.string.spec_double_slash))
                            .append(activity.getString(R.string.task_goal_once_unit)).toString();

                    activity.goalValueLayout.setHint(valueLabel);
                    activity.goalValueInput.setText(activity.formatGoalValue(activity.onceGoalValue, activity.isOnceGoalSet));
                    activity.goalOkButton.setOnClickListener(new TaskUpdateClickListener(activity, 10));
                    break;
            }

            // The text of the condition field and the adapter's selectedPosition are set together,
            // so both start from the stored condition. conditionPos must be a valid index into
            // goalConditions.
            activity.goalConditionView.setText(activity.goalConditions.get(conditionPos).label);
            activity.goalConditionAdapter.selectedPosition = conditionPos;

            activity.goalDialog.show();
        }
    }

    /**
     * One message dialog serves every message: title and text are replaced on each call. A call
     * made while it is showing is dropped, so the first message stays on screen.
     */
    public static void showMessageDialog(TaskUpdateActivity activity, String title, String message) {

        if (!activity.messageDialog.isShowing()) {

            activity.messageTitleView.setText(title);
            activity.messageTextView.setText(message);

            activity.messageDialog.show();
        }
    }

    /**
     * Deletes the task row and every log row with its task_id in a single applyBatch call. Setting
     * isSaved afterwards lets handleBackPressed leave without the unsaved-changes prompt. Both checked
     * exceptions go to the caller.
     */
    public static void deleteTask(TaskUpdateActivity activity) throws OperationApplicationException, RemoteException {

        ArrayList<ContentProviderOperation> batch = new ArrayList<>();

        batch.add(ContentProviderOperation.newDelete(TasksContract.CONTENT_URI)
                .withSelection("_id=?", new String[]{Integer.toString(activity.taskId)})
                .build());
        batch.add(ContentProviderOperation.newDelete(LogContract.CONTENT_URI)
                .withSelection("task_id=?", new String[]{Integer.toString(activity.taskId)})
                .build());

        // The authority passed to applyBatch names the provider that serves both TasksContract and
        // LogContract URIs. Whether the two deletes are atomic depends on that provider.
        activity.getContentResolver().applyBatch("daily.habits.tracker", batch);

        // Raises the shared data-changed preference so other screens can see that stored tasks
        // changed. saveToDatabase raises the same flag.
        AppPreferences.getInstance(activity).setDataValueChanged(true);

        activity.isSaved = true;
        activity.navigateBack();
    }

    /**
     * Opens a single-date Material picker preset to the date already in target, or to today when
     * target is blank. The field is recorded in dateTargetInput, and the positive button goes to
     * DatePickedCallback mode 1.
     */
    public static void showDatePicker(
            TaskUpdateActivity activity,
            TextInputEditText target
    ) {
        activity.dateTargetInput = target;

        // The field shows the short display format, so a filled field is converted to yyyy-MM-dd
        // with Formats.shortDateToDb before LocalDate.parse. Today's date is formatted the same
        // way so that one parse handles both cases.
        LocalDate initialDate = LocalDate.parse(
                StringHelpers.isBlank(target)
                        ? LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                        : Formats.shortDateToDb(activity.dateTargetInput.getText().toString()),
                DateTimeFormatter.ofPattern("yyyy-MM-dd")
        );

        Builder pickerBuilder = Builder.customDatePicker(new SingleDateSelector());
        // MaterialDatePicker selections are UTC epoch milliseconds. The date is therefore taken at
        // UTC midnight; the device zone could move the preset to a neighbouring day.
        pickerBuilder.setSelection(initialDate.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli());

        MaterialDatePicker picker = pickerBuilder.build();

        picker.addOnPositiveButtonClickListener(new DatePickedCallback(activity, 1));
        picker.show(activity.getSupportFragmentManager(), "DATE_PICKER_DIALOG_TAG");
    }

    /**
     * Joins with ";" and no trailing separator: [1, 3, 5] gives "1;3;5", and an empty list gives
     * an empty string. This is the pattern-code format that onCreate splits back on ";".
     */
    public static String joinIntegers(ArrayList<Integer> values) {

        StringBuilder builder = new StringBuilder();
        boolean first = true;

        for (Integer value : values) {

            if (!first) builder.append(";");

            builder.append(value);

            first = false;
        }

        return builder.toString();
    }

    /**
     * The bounds go to StepperClickListener unchanged. This file passes 1 to 999 for except-days
     * and during-days, 2 to 999 for every-N-days and pattern size, and 1 to 99 for the
     * specific-month field.
     */
    public static void bindStepperListener(MaterialButton button, TextInputEditText input, int min, int max, boolean isIncrement) {
        button.setOnClickListener(new StepperClickListener(input, min, max, isIncrement));
    }

    @Override
    public final int getToolbarType() {

        return 1;
    }

    @Override
    public final int getLayoutResId() {

        return R.layout.activity_task_update;
    }

    /**
     * When AdGate allows ads, only the first call builds the request, starts MobileAds with
     * InterstitialAdTrigger mode 7, shows the banner and loads it. getAndSet(true) makes every
     * later call return early. When ads are off, the banner is hidden.
     */
    @Override
    public final void onConnectionEstablished() {

        if (AdGate.isEnabled()) {

            if (isSaving.getAndSet(true)) return;

            adRequest = new f_2(new t3.e_2());

            MobileAds.a(this, new InterstitialAdTrigger(this, 7));

            adView.setVisibility(View.VISIBLE);
            adView.a(adRequest);

        } else {
            adView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the day goal as set, stores condition and value, swaps the add button for the value
     * row and writes a summary. The summary is the condition label plus the preformatted textValue
     * and textUnit. The label is found by id through goalConditionAdapter, so initViews builds
     * that adapter before restoring any goal.
     */
    public final void setDayGoal(int conditionId, double value, String textValue, String textUnit) {

        isDayGoalSet = true;
        dayGoalCondition = conditionId;
        dayGoalValue = value;

        dayGoalValueLayout.setVisibility(View.VISIBLE);
        dayGoalButtonLayout.setVisibility(View.GONE);

        String conditionLabel = goalConditions.get(goalConditionAdapter.findPositionOfId(dayGoalCondition)).label;

        dayGoalInput.setText(Formats.goalSummary(this, conditionLabel, textValue, textUnit));
    }

    /**
     * Same steps as setDayGoal, for the general goal. saveToDatabase writes this goal for every
     * value type, while day and once goals are dropped for type 0.
     */
    public final void setGeneralGoal(int conditionId, double value, String textValue, String textUnit) {

        isGeneralGoalSet = true;
        generalGoalCondition = conditionId;
        generalGoalValue = value;

        generalGoalValueLayout.setVisibility(View.VISIBLE);
        generalGoalButtonLayout.setVisibility(View.GONE);

        String conditionLabel = goalConditions.get(goalConditionAdapter.findPositionOfId(generalGoalCondition)).label;

        generalGoalInput.setText(Formats.goalSummary(this, conditionLabel, textValue, textUnit));
    }

    /**
     * Same steps, for the month goal. validateInput compares monthGoalValue with
     * originalMonthGoalValue by exact double equality, so any stored difference counts as a change
     * on the back path.
     */
    public final void setMonthGoal(int conditionId, double value, String textValue, String textUnit) {

        isMonthGoalSet = true;
        monthGoalCondition = conditionId;
        monthGoalValue = value;

        monthGoalValueLayout.setVisibility(View.VISIBLE);
        monthGoalButtonLayout.setVisibility(View.GONE);

        String conditionLabel = goalConditions.get(goalConditionAdapter.findPositionOfId(monthGoalCondition)).label;

        monthGoalInput.setText(Formats.goalSummary(this, conditionLabel, textValue, textUnit));
    }

    /**
     * Same steps, for the once goal. Like the day goal, it reaches the database and the result
     * Intent only when the value type is not 0.
     */
    public final void setOnceGoal(int conditionId, double value, String textValue, String textUnit) {

        isOnceGoalSet = true;
        onceGoalCondition = conditionId;
        onceGoalValue = value;

        onceGoalValueLayout.setVisibility(View.VISIBLE);
        onceGoalButtonLayout.setVisibility(View.GONE);

        String conditionLabel = goalConditions.get(goalConditionAdapter.findPositionOfId(onceGoalCondition)).label;

        onceGoalInput.setText(Formats.goalSummary(this, conditionLabel, textValue, textUnit));
    }

    /**
     * Same steps, for the week goal. Boolean tasks also use it, with a whole-number value built by
     * initViews or the goal dialog path.
     */
    public final void setWeekGoal(int conditionId, double value, String textValue, String textUnit) {

        isWeekGoalSet = true;
        weekGoalCondition = conditionId;
        weekGoalValue = value;

        weekGoalValueLayout.setVisibility(View.VISIBLE);
        weekGoalButtonLayout.setVisibility(View.GONE);

        String conditionLabel = goalConditions.get(goalConditionAdapter.findPositionOfId(weekGoalCondition)).label;

        weekGoalInput.setText(Formats.goalSummary(this, conditionLabel, textValue, textUnit));
    }

    /**
     * Same steps, for the year goal. The condition id stored here is what saveToDatabase writes to
     * goal_year_condition.
     */
    public final void setYearGoal(int conditionId, double value, String textValue, String textUnit) {

        isYearGoalSet = true;
        yearGoalCondition = conditionId;
        yearGoalValue = value;

        yearGoalValueLayout.setVisibility(View.VISIBLE);
        yearGoalButtonLayout.setVisibility(View.GONE);

        String conditionLabel = goalConditions.get(goalConditionAdapter.findPositionOfId(yearGoalCondition)).label;

        yearGoalInput.setText(Formats.goalSummary(this, conditionLabel, textValue, textUnit));
    }

    /**
     * Inflates one except-day row into patternDaysContainer. A day above 0 is prefilled; 0 leaves
     * the field empty, which is how initViews adds the blank starter row. Deletable rows get
     * ModeClickListener mode 5 with their own view. The non-deletable row hides its delete button,
     * so the first row always remains.
     */
    public final void addPatternDayView(int day, boolean deletable) {

        View view = layoutInflater.inflate(R.layout.item_pattern_day, patternDaysContainer, false);

        TextInputLayout dayInputLayout = view.findViewById(R.id.text_input_task_repeat_pattern_day);
        dayInputLayout.setTypeface(lightTypeface);

        TextInputEditText dayInput = view.findViewById(R.id.edit_text_task_repeat_pattern_day);

        if (day > 0) dayInput.setText(Integer.toString(day));

        dayInput.setTypeface(lightTypeface);

        MaterialButton btnIncrease = view.findViewById(R.id.btn_text_input_task_repeat_pattern_day_increase);
        bindStepperListener(btnIncrease, dayInput, 1, 999, true);

        MaterialButton btnDecrease = view.findViewById(R.id.btn_text_input_task_repeat_pattern_day_decrease);
        bindStepperListener(btnDecrease, dayInput, 1, 999, false);

        MaterialButton btnDelete = view.findViewById(R.id.btn_task_repeat_pattern_day_delete);

        if (deletable) btnDelete.setOnClickListener(new app.handlers.ModeClickListener(this, 5, view));
        else btnDelete.setVisibility(View.GONE);

        patternDaysContainer.addView(view);
    }

    /**
     * With isSaving true, it checks the form, shows required_fields or correct_fields and returns
     * false on failure, and on success saves, returns a result or opens the schedule dialog. With
     * isSaving false, it returns true only when the screen can be left without asking. Fields
     * written before a failing check keep their new values in both modes.
     */
    public final boolean validateInput(boolean isSaving, boolean byUser) {

        // In week-day mode this collects the ISO day-of-week values (1 Monday to 7 Sunday) of the
        // ticked rows. In pattern mode it collects the except-day numbers typed into the rows, and
        // size holds the cycle length.
        ArrayList<Integer> selectedDays = new ArrayList<>();

        int size = 0;
        boolean isWrong = false;
        // stays true unless every field equals its original value
        boolean changed = true;

        if (repeatTrueCheck.isChecked()) {

            if (weekDaysCheck.isChecked()) {

                // Reads exactly seven children, matching the seven rows initViews adds. The weight
                // of weekDays.get(i) is the day-of-week of row i.
                for (int i = 0; i < 7; i++) {
                    View child = weekDaysContainer.getChildAt(i);

                    if (child instanceof LinearLayout) {
                        CheckBox checkBox = child.findViewById(R.id.check_box_week_day);

                        if (checkBox.isChecked()) {
                            selectedDays.add(weekDays.get(i).weight);
                        }
                    }
                }
            } else if (patternDaysCheck.isChecked()) {

                size = Formats.parseWhole(patternSizeInput.getText().toString());

                for (int i = 0; i < patternDaysContainer.getChildCount(); i++) {
                    View child = patternDaysContainer.getChildAt(i);

                    if (child instanceof RelativeLayout) {
                        TextInputEditText childInput = child.findViewById(R.id.edit_text_task_repeat_pattern_day);

                        // A blank row stops the scan and sets isWrong. That counts as a missing
                        // required field in the check below.
                        if (StringHelpers.isBlank(childInput)) {
                            isWrong = true;
                            break;
                        }

                        int day = Formats.parseWhole(childInput.getText().toString());

                        // Days outside 1..size and repeats are dropped here. The range check
                        // further down then rejects the form because fewer days were collected
                        // than there are rows. Example: size 5 with rows 2, 2 and 7 keeps only
                        // [2], fewer than 3 rows, so the save fails with correct_fields.
                        if (day > 0 && day <= size && !selectedDays.contains(day)) selectedDays.add(day);
                    }
                }
            }
        }

        // Name and start date are always required, and updates also need an area selection inside
        // the adapter's range. A repeating task also needs the field of its chosen mode: the
        // during-days count, the end date, the every-N value, at least one week day, a pattern
        // size with no blank row, or all three specific-day fields.
        boolean missingRequired = StringHelpers.isBlank(taskNameInput)
                || (isUpdate && (areaAdapter.selectedPosition < 0 || areaAdapter.selectedPosition >= areaAdapter.getCount()))
                || StringHelpers.isBlank(startDateInput)
                || (repeatTrueCheck.isChecked() && ((duringDaysCheck.isChecked() && StringHelpers.isBlank(duringDaysInput))
                || (endDateCheck.isChecked() && StringHelpers.isBlank(endDateInput))
                || (everyDaysCheck.isChecked() && StringHelpers.isBlank(everyDaysInput))
                || (weekDaysCheck.isChecked() && selectedDays.size() == 0)
                || (patternDaysCheck.isChecked() && (StringHelpers.isBlank(patternSizeInput) || isWrong))
                || (specificDaysCheck.isChecked() && (specificDayAdapter.selectedPosition < 0
                || specificDayAdapter.selectedPosition >= specificDayAdapter.getCount()
                || specificWeekAdapter.selectedPosition < 0
                || specificWeekAdapter.selectedPosition >= specificWeekAdapter.getCount()
                || StringHelpers.isBlank(specificMonthInput)))));

        if (missingRequired) {

            // Only the save path shows a toast. The back path goes on to the untouched-new-task
            // test below and never reaches the change comparison.
            if (isSaving) {
                Toast.makeText(TaskUpdateActivity.this, R.string.required_fields, Toast.LENGTH_LONG).show();
                return false;
            }

            // an untouched new task may be left without asking
            return isNewTask && StringHelpers.isBlank(taskNameInput) && StringHelpers.isBlank(startDateInput) && repeatFalseCheck.isChecked()
                    && StringHelpers.isBlank(descriptionInput) && activeTrueCheck.isChecked() && valueType == 0 && !isDayGoalSet
                    && !isWeekGoalSet && !isMonthGoalSet && !isYearGoalSet && !isGeneralGoalSet && !isOnceGoalSet
                    && changed;
        }

        // newPatternCode becomes patternCode. Boolean and time tasks send an empty unit.
        String newPatternCode;

        // Both dates are converted from display format to yyyy-MM-dd. A null startDate is treated
        // as unusable input and fails the check just below.
        taskName = taskNameInput.getText().toString();
        description = descriptionInput.getText().toString();
        startDate = Formats.shortDateToDb(startDateInput.getText().toString());
        endDate = Formats.shortDateToDb(endDateInput.getText().toString());

        // All three numbers are parsed whatever mode is chosen. Only the value of the chosen mode
        // is checked afterwards.
        int result = Formats.parseWhole(everyDaysInput.getText().toString());
        int value = Formats.parseWhole(specificMonthInput.getText().toString());
        int until = Formats.parseWhole(duringDaysInput.getText().toString());

        if (startDate == null) {

            if (isSaving)
                Toast.makeText(TaskUpdateActivity.this, R.string.correct_fields, Toast.LENGTH_LONG).show();
            return false;
        }

        if (repeatTrueCheck.isChecked()) {

            // Every N days needs N of at least 2. Pattern mode needs a size of at least 2, fewer
            // except-days than the size so at least one day remains, and one distinct in-range day
            // per row. Specific mode needs a month count of at least 1. Example: size 3 with
            // except-days 1, 2 and 3 gives 3 >= 3 and is rejected.
            if ((everyDaysCheck.isChecked() && result < 2) || (patternDaysCheck.isChecked() && (size < 2 || selectedDays.size() >= size || selectedDays.size() < patternDaysContainer.getChildCount())) || (specificDaysCheck.isChecked() && value < 1)) {

                if (isSaving)
                    Toast.makeText(TaskUpdateActivity.this, R.string.correct_fields, Toast.LENGTH_LONG).show();
                return false;
            }

            if (endDateCheck.isChecked()) {

                // yyyy-MM-dd strings sort in date order, so compareTo works as a date comparison.
                // An end date equal to the start passes.
                if (endDate == null || startDate.compareTo(endDate) > 0) {

                    if (isSaving)
                        Toast.makeText(TaskUpdateActivity.this, R.string.correct_fields, Toast.LENGTH_LONG).show();
                    return false;
                }
            }

            if (duringDaysCheck.isChecked()) {

                if (until < 1) {

                    if (isSaving)
                        Toast.makeText(TaskUpdateActivity.this, R.string.correct_fields, Toast.LENGTH_LONG).show();
                    return false;
                }
            }
        }

        isActive = activeTrueCheck.isChecked();

        // endDate is derived here and replaces the value read from the field. "Constantly" stores
        // an empty string. "During N days" stores start plus N - 1 days, so 10 days from day D
        // ends on D + 9. A non-repeating task uses N = 1 and ends on its start day. With "until
        // date" the field's value stays.
        if (repeatTrueCheck.isChecked() && constantlyCheck.isChecked()) {
            endDate = "";
        } else if (repeatFalseCheck.isChecked() || (repeatTrueCheck.isChecked() && duringDaysCheck.isChecked())) {

            if (repeatFalseCheck.isChecked()) until = 1;

            endDate = LocalDate.parse(startDate, DateTimeFormatter.ofPattern("yyyy-MM-dd")).plusDays((long) until - 1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
        }

        // patternSize is the cycle length in days, and patternCode lists, joined by ";", the
        // 1-based positions in the cycle on which the task falls. Daily and one-off tasks are size
        // 1 with code "1". Every N days is size N with code "1", so every 3 days is size 3, code
        // "1".
        if (repeatFalseCheck.isChecked() || dailyCheck.isChecked()) {
            newPatternCode = "1";
            patternSize = 1;
        } else if (everyDaysCheck.isChecked()) {
            newPatternCode = "1";
            patternSize = result;
        } else {

            if (weekDaysCheck.isChecked()) {

                // All seven days ticked collapses to the daily encoding, size 1 and code "1", so
                // initViews restores it as daily.
                if (selectedDays.size() == 7) {
                    newPatternCode = "1";
                    patternSize = 1;
                } else {

                    // Otherwise the cycle is 7 days counted from the start date, and each picked
                    // week day becomes its offset from the start plus 1. Example: start on a
                    // Wednesday with Monday and Wednesday picked. Offset 0 is Wednesday and gives
                    // 1, offset 5 is Monday and gives 6, so the code is "1;6".
                    patternSize = 7;

                    LocalDate parsedStartDate = LocalDate.parse(startDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                    ArrayList<Integer> shiftedDays = new ArrayList<>();

                    for (int i = 0; i < 7; i++) {
                        if (selectedDays.contains(parsedStartDate.plusDays(i).getDayOfWeek().getValue())) {
                            shiftedDays.add(i + 1);
                        }
                    }

                    newPatternCode = joinIntegers(shiftedDays);
                }
            } else if (patternDaysCheck.isChecked()) {
                // The rows list days to skip, so the stored code is the complement within 1..size.
                // Size 5 with except-days 2 and 4 gives "1;3;5".
                patternSize = size;
                ArrayList<Integer> flatDays = new ArrayList<>();

                for (int i = 1; i <= size; i++) {
                    if (!selectedDays.contains(i)) flatDays.add(i);
                }

                newPatternCode = joinIntegers(flatDays);
            } else {
                // Specific-day mode stores size 0 and a three-part code. The parts are the day tag
                // id (0 for the info_last tag, else 1 to 31), the week tag id (0 for the info_day
                // tag, else an ISO day-of-week value) and the number in specificMonthInput.
                patternSize = 0;
                newPatternCode = specificDayAdapter.getSelectedId() + ";" + specificWeekAdapter.getSelectedId() + ";" + value;
            }
        }

        // From here on, patternSize, patternCode, endDate and isActive hold what saveToDatabase or
        // the result Intent will send.
        patternCode = newPatternCode;

        if (isSaving) {

            // For an existing task with recorded entries, a change to the start date, end date,
            // pattern or value type opens the schedule dialog instead of saving. Name,
            // description, area, active state and goals never trigger it.
            if (!ignoreScheduleWarning && !isNewTask && doneNumber != 0 && (!TextUtils.equals(originalStartDate, startDate) || !TextUtils.equals(originalEndDate, endDate) || originalPatternSize != patternSize || !TextUtils.equals(originalPatternCode, patternCode) || originalValueType != valueType)) {
                if (!scheduleDialog.isShowing()) scheduleDialog.show();
            } else if (isUpdate) {

                // wrong_error is the fallback toast. An SQLException from the provider switches it
                // to already_exists, while RemoteException and OperationApplicationException keep
                // the fallback. On success, saveToDatabase has already navigated back.
                int iTemp = R.string.wrong_error;

                try {
                    saveToDatabase(byUser);
                    return true;
                } catch (SQLException e) {
                    iTemp = R.string.already_exists;
                } catch (RemoteException | OperationApplicationException ignored) {
                }

                Toast.makeText(TaskUpdateActivity.this, iTemp, Toast.LENGTH_LONG).show();
            } else {
                // Without db_update the caller stores the task. A new task is flagged with
                // new_object, and an existing one is identified by the index it arrived with.
                // history_reset carries byUser. The day and once goal extras are left out for
                // value type 0, the same way onCreate ignores them for such tasks.
                Intent intent = new Intent();

                if (isNewTask) intent.putExtra("new_object", true);
                else intent.putExtra("index", listIndex);

                intent.putExtra("name", taskName);
                intent.putExtra("description", description);
                intent.putExtra("start_date", startDate);
                intent.putExtra("end_date", endDate);
                intent.putExtra("pattern_size", patternSize);
                intent.putExtra("pattern_code", patternCode);
                intent.putExtra("flag", isActive);
                intent.putExtra("history_reset", byUser);
                intent.putExtra("task_value_type", valueType);
                // Boolean and time tasks send an empty unit, so a unit typed while the task was
                // numeric is dropped after switching types.
                intent.putExtra("task_value_unit", valueType == 2 ? valueUnit : "");

                if (valueType != 0) {
                    intent.putExtra("task_goal_day", isDayGoalSet);
                    intent.putExtra("task_goal_day_condition", dayGoalCondition);
                    intent.putExtra("task_goal_day_value", dayGoalValue);
                }

                intent.putExtra("task_goal_week", isWeekGoalSet);
                intent.putExtra("task_goal_week_condition", weekGoalCondition);
                intent.putExtra("task_goal_week_value", weekGoalValue);

                intent.putExtra("task_goal_month", isMonthGoalSet);
                intent.putExtra("task_goal_month_condition", monthGoalCondition);
                intent.putExtra("task_goal_month_value", monthGoalValue);

                intent.putExtra("task_goal_year", isYearGoalSet);
                intent.putExtra("task_goal_year_condition", yearGoalCondition);
                intent.putExtra("task_goal_year_value", yearGoalValue);

                intent.putExtra("task_goal_general", isGeneralGoalSet);
                intent.putExtra("task_goal_general_condition", generalGoalCondition);
                intent.putExtra("task_goal_general_value", generalGoalValue);

                if (valueType != 0) {
                    intent.putExtra("task_goal_once", isOnceGoalSet);
                    intent.putExtra("task_goal_once_condition", onceGoalCondition);
                    intent.putExtra("task_goal_once_value", onceGoalValue);
                }

                setResult(Activity.RESULT_OK, intent);

                finish();
            }

            // Each save branch returns true from here: the schedule dialog, the toast after a
            // failed write, and the result Intent.
            return true;
        }

        // Reached only on the back path, after validation passed. The area counts only for updates
        // and the unit only for numeric tasks, and goal values are compared as exact doubles. Any
        // difference leaves changed true, so the method returns false and handleBackPressed opens
        // the save prompt.
        if ((!isUpdate || areaId == areaAdapter.getSelectedId()) && originalName.equals(taskName) && originalDescription.equals(description) && originalStartDate.equals(startDate) && originalEndDate.equals(endDate) && originalPatternSize == patternSize && originalPatternCode.equals(patternCode) && wasActive == isActive) {

            if (originalValueType == valueType && (valueType != 2 || originalValueUnit.equals(valueUnit)) && wasDayGoalSet == isDayGoalSet && originalDayGoalCondition == dayGoalCondition && originalDayGoalValue == dayGoalValue && wasWeekGoalSet == isWeekGoalSet && originalWeekGoalCondition == weekGoalCondition && originalWeekGoalValue == weekGoalValue && wasMonthGoalSet == isMonthGoalSet && originalMonthGoalCondition == monthGoalCondition && originalMonthGoalValue == monthGoalValue && wasYearGoalSet == isYearGoalSet && originalYearGoalCondition == yearGoalCondition && originalYearGoalValue == yearGoalValue && wasGeneralGoalSet == isGeneralGoalSet && originalGeneralGoalCondition == generalGoalCondition && originalGeneralGoalValue == generalGoalValue && wasOnceGoalSet == isOnceGoalSet && originalOnceGoalCondition == onceGoalCondition && originalOnceGoalValue == onceGoalValue)
                changed = false;
        }

        return !changed;
    }

    /**
     * Delete confirmation. Cancel and delete are TaskUpdateFormClickListener modes 28 and 29.
     */
    public final void createDeleteDialog() {

        // Inflated with getLayoutInflater() rather than the cached layoutInflater field; both come
        // from this activity.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_alert, null);

        TextView textTitle = dialogView.findViewById(R.id.text_title);
        textTitle.setText(R.string.delete_task_title);
        textTitle.setTypeface(boldTypeface);

        TextView textMessage = dialogView.findViewById(R.id.text_message);
        // The message joins delete_history, spec_space and delete_task_message, so the prompt
        // mentions the history rows that deleteTask removes.
        textMessage.setText(getString(R.string.delete_history) + getString(R.string.spec_space) + getString(R.string.delete_task_message));
        textMessage.setTypeface(lightTypeface);

        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
        dialog.setCancelable(true);
        dialog.setView(dialogView);

        deleteDialog = dialog.create();

        MaterialButton buttonNegative = dialogView.findViewById(R.id.btn_1);
        buttonNegative.setText(android.R.string.cancel);
        buttonNegative.setTypeface(blackTypeface);
        buttonNegative.setOnClickListener(new TaskUpdateFormClickListener(this, 28));

        MaterialButton buttonPositive = dialogView.findViewById(R.id.btn_2);
        buttonPositive.setText(R.string.button_delete);
        buttonPositive.setTypeface(blackTypeface);
        buttonPositive.setOnClickListener(new TaskUpdateFormClickListener(this, 29));
    }

    /**
     * Prompt shown by handleBackPressed while changes are pending. Don't-save and save are
     * TaskUpdateClickListener modes 0 and 1.
     */
    public final void createSaveDialog() {

        View dialogView = layoutInflater.inflate(R.layout.dialog_alert, null);

        TextView textTitle = dialogView.findViewById(R.id.text_title);
        textTitle.setText(R.string.save_title);
        textTitle.setTypeface(boldTypeface);

        TextView textMessage = dialogView.findViewById(R.id.text_message);
        textMessage.setText(R.string.save_message);
        textMessage.setTypeface(lightTypeface);

        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
        dialog.setCancelable(true);
        dialog.setView(dialogView);

        saveDialog = dialog.create();

        MaterialButton buttonNegative = dialogView.findViewById(R.id.btn_1);
        buttonNegative.setText(R.string.button_dont_save);
        buttonNegative.setTypeface(blackTypeface);
        buttonNegative.setOnClickListener(new TaskUpdateClickListener(this, 0));

        MaterialButton buttonPositive = dialogView.findViewById(R.id.btn_2);
        buttonPositive.setText(R.string.button_save);
        buttonPositive.setTypeface(blackTypeface);
        buttonPositive.setOnClickListener(new TaskUpdateClickListener(this, 1));
    }

    /**
     * Asks how to save a schedule change to a task with recorded entries; only validateInput shows
     * it. The negative button has the button_dont_delete label and TaskUpdateClickListener mode 2.
     * The positive button has button_delete and mode 3.
     */
    public final void createScheduleDialog() {

        View dialogView = layoutInflater.inflate(R.layout.dialog_alert, null);

        TextView textTitle = dialogView.findViewById(R.id.text_title);
        textTitle.setText(R.string.save_schedule_title);
        textTitle.setTypeface(boldTypeface);

        TextView textMessage = dialogView.findViewById(R.id.text_message);
        textMessage.setText(R.string.save_schedule_message);
        textMessage.setTypeface(lightTypeface);

        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
        dialog.setCancelable(true);
        dialog.setView(dialogView);

        scheduleDialog = dialog.create();

        MaterialButton buttonNegative = dialogView.findViewById(R.id.btn_1);
        buttonNegative.setText(R.string.button_dont_delete);
        buttonNegative.setTypeface(blackTypeface);
        buttonNegative.setOnClickListener(new TaskUpdateClickListener(this, 2));

        MaterialButton buttonPositive = dialogView.findViewById(R.id.btn_2);
        buttonPositive.setText(R.string.button_delete);
        buttonPositive.setTypeface(blackTypeface);
        buttonPositive.setOnClickListener(new TaskUpdateClickListener(this, 3));
    }

    /**
     * Builds the shared goal editor. showGoalDialog fills the title, hint and value and binds
     * goalOkButton for each period, so no OK listener is set here. The condition field uses
     * goalConditionAdapter, which must already exist, with FilterItemClickListener mode 1 for item
     * picks and stepper buttons that cycle through the adapter.
     */
    public final void createGoalDialog() {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_goal, null);

        goalTitleView = dialogView.findViewById(R.id.text_title);
        goalTitleView.setTypeface(boldTypeface);

        TextView labelView = dialogView.findViewById(R.id.text_view_task_goal_condition);
        labelView.setText(getString(R.string.task_goal_condition) + getString(R.string.spec_post_star));
        labelView.setTypeface(boldTypeface);

        TextInputLayout textInputLayout = dialogView.findViewById(R.id.text_input_task_goal_condition);
        textInputLayout.setTypeface(lightTypeface);
        textInputLayout.setEndIconVisible(false);

        goalConditionView = dialogView.findViewById(R.id.edit_text_task_goal_condition);
        goalConditionView.setTypeface(lightTypeface);
        goalConditionView.setAdapter(goalConditionAdapter);
        goalConditionView.setOnItemClickListener(new FilterItemClickListener(this, 1));

        MaterialButton buttonIncrease = dialogView.findViewById(R.id.btn_task_goal_condition_increase);
        bindStepperAdapter(buttonIncrease, goalConditionView, goalConditionAdapter, true);

        MaterialButton buttonDecrease = dialogView.findViewById(R.id.btn_task_goal_condition_decrease);
        bindStepperAdapter(buttonDecrease, goalConditionView, goalConditionAdapter, false);

        TextView valueLabelView = dialogView.findViewById(R.id.text_view_task_goal_value);
        valueLabelView.setText(Formats.capitalize(getString(R.string.task_value)) + getString(R.string.spec_post_star));
        valueLabelView.setTypeface(boldTypeface);

        goalValueLayout = dialogView.findViewById(R.id.text_input_task_goal_value);
        goalValueLayout.setTypeface(lightTypeface);

        goalValueInput = dialogView.findViewById(R.id.edit_text_task_goal_value);
        goalValueInput.setTypeface(lightTypeface);

        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
        dialog.setCancelable(true);
        dialog.setView(dialogView);

        goalDialog = dialog.create();

        goalOkButton = dialogView.findViewById(R.id.btn_1);
        goalOkButton.setTypeface(blackTypeface);
    }

    /**
     * A single-button message box: the line_1 separator and the negative button are hidden, and OK
     * uses TaskUpdateClickListener mode 11. showMessageDialog sets the title and text for each
     * message.
     */
    public final void createMessageDialog() {

        View dialogView = getLayoutInflater().inflate(R.layout.dialog_alert, null);

        messageTitleView = dialogView.findViewById(R.id.text_title);
        messageTitleView.setTypeface(boldTypeface);

        messageTextView = dialogView.findViewById(R.id.text_message);
        messageTextView.setTypeface(lightTypeface);

        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
        dialog.setCancelable(true);
        dialog.setView(dialogView);

        messageDialog = dialog.create();

        dialogView.findViewById(R.id.line_1).setVisibility(View.GONE);

        MaterialButton buttonNegative = dialogView.findViewById(R.id.btn_1);
        buttonNegative.setVisibility(View.GONE);

        MaterialButton buttonPositive = dialogView.findViewById(R.id.btn_2);
        buttonPositive.setText(android.R.string.ok);
        buttonPositive.setTypeface(blackTypeface);
        buttonPositive.setOnClickListener(new TaskUpdateClickListener(this, 11));
    }

    /**
     * The unit editor for numeric tasks. The field and the OK button are kept in fields because
     * showUnitDialog refills the text and rebinds OK on each opening.
     */
    public final void createUnitDialog() {

        View dialogView = layoutInflater.inflate(R.layout.dialog_unit, null);

        ((TextView) dialogView.findViewById(R.id.text_title)).setTypeface(boldTypeface);
        ((TextInputLayout) dialogView.findViewById(R.id.text_input_task_value_unit)).setTypeface(lightTypeface);

        unitDialogInput = dialogView.findViewById(R.id.edit_text_task_value_unit);
        unitDialogInput.setTypeface(lightTypeface);

        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(this);
        dialog.setCancelable(true);
        dialog.setView(dialogView);

        unitDialog = dialog.create();

        unitOkButton = dialogView.findViewById(R.id.btn_1);
        unitOkButton.setTypeface(blackTypeface);
    }

    /**
     * Puts the day goal back to unset, value 0 and condition DEFAULT_ID, and empties its summary.
     * force true also hides the add button. initViews does this for boolean and new tasks, which
     * keep no day goal.
     */
    public final void resetDayGoal(boolean force) {

        isDayGoalSet = false;
        dayGoalValue = 0;
        dayGoalCondition = DEFAULT_ID;

        dayGoalValueLayout.setVisibility(View.GONE);
        dayGoalButtonLayout.setVisibility(force ? View.GONE : View.VISIBLE);

        dayGoalInput.setText("");
    }

    /**
     * Unlike resetDayGoal, this takes no force flag. Week, month, year and general goals apply to
     * every value type, so their add button always comes back.
     */
    public final void resetGeneralGoal() {

        isGeneralGoalSet = false;
        generalGoalValue = 0;
        generalGoalCondition = DEFAULT_ID;

        generalGoalValueLayout.setVisibility(View.GONE);
        generalGoalButtonLayout.setVisibility(View.VISIBLE);

        generalGoalInput.setText("");
    }

    /**
     * Leaves without asking when the task was saved or when validateInput(false, false) finds
     * nothing to lose. Otherwise the save prompt opens, once.
     */
    @Override
    public final void handleBackPressed() {

        if (isSaved || validateInput(false, false)) {

            // A user for whom shouldShowRateDialog holds sees the loaded interstitial instead of
            // finish here. That needs at least 20_000 on the StringHelpers.now scale since
            // onResume stamped lastResumeTime. If no ad has loaded, the screen just finishes.
            if (shouldShowRateDialog() && (StringHelpers.now() - lastResumeTime >= 20_000L) && interstitialAd != null) {
                interstitialAd.c(this);
                return;
            }

            finish();

        } else if (!saveDialog.isShowing()) saveDialog.show();
    }

    public final void resetMonthGoal() {

        isMonthGoalSet = false;
        monthGoalValue = 0;
        monthGoalCondition = DEFAULT_ID;

        monthGoalValueLayout.setVisibility(View.GONE);
        monthGoalButtonLayout.setVisibility(View.VISIBLE);

        monthGoalInput.setText("");
    }

    /**
     * Same as resetDayGoal, for the once goal. force true hides the add button, which initViews
     * uses for boolean and new tasks.
     */
    public final void resetOnceGoal(boolean force) {

        isOnceGoalSet = false;
        onceGoalValue = 0;
        onceGoalCondition = DEFAULT_ID;

        onceGoalValueLayout.setVisibility(View.GONE);
        onceGoalButtonLayout.setVisibility(force ? View.GONE : View.VISIBLE);

        onceGoalInput.setText("");
    }

    /**
     * Week goals stay available for every value type, so the add button is always shown again
     * after clearing.
     */
    public final void resetWeekGoal() {

        isWeekGoalSet = false;
        weekGoalValue = 0;
        weekGoalCondition = DEFAULT_ID;

        weekGoalValueLayout.setVisibility(View.GONE);
        weekGoalButtonLayout.setVisibility(View.VISIBLE);

        weekGoalInput.setText("");
    }

    public final void resetYearGoal() {

        isYearGoalSet = false;
        yearGoalValue = 0;
        yearGoalCondition = DEFAULT_ID;

        yearGoalValueLayout.setVisibility(View.GONE);
        yearGoalButtonLayout.setVisibility(View.VISIBLE);

        yearGoalInput.setText("");
    }

    /**
     * First every original field is set to its new-task default, then overwritten from the Intent,
     * then copied into the working fields, and only then does initViews build the form. initViews
     * reads both sets, so this order cannot change.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        isPremium = AppPreferences.getInstance(this).isUnlimited();

        // New-task defaults are empty strings, pattern size 1, active, value type 0 and no goals.
        // With pattern size 1 and equal start and end dates, initViews shows such a task as
        // non-repeating.
        taskId = DEFAULT_ID;
        areaId = DEFAULT_ID;
        listIndex = DEFAULT_ID;
        originalName = "";
        originalDescription = "";
        originalStartDate = "";
        originalEndDate = "";
        originalPatternSize = 1;
        originalPatternCode = "";
        wasActive = true;
        doneNumber = 0;
        originalValueType = DEFAULT_ID;
        originalValueUnit = "";
        wasDayGoalSet = false;
        originalDayGoalCondition = 0;
        originalDayGoalValue = 0;
        wasWeekGoalSet = false;
        originalWeekGoalCondition = 0;
        originalWeekGoalValue = 0;
        wasMonthGoalSet = false;
        originalMonthGoalCondition = 0;
        originalMonthGoalValue = 0;
        wasYearGoalSet = false;
        originalYearGoalCondition = 0;
        originalYearGoalValue = 0;
        wasGeneralGoalSet = false;
        originalGeneralGoalCondition = 0;
        originalGeneralGoalValue = 0;
        wasOnceGoalSet = false;
        originalOnceGoalCondition = 0;
        originalOnceGoalValue = 0;

        originalPatternDays = new ArrayList<>();
        areaList = new ArrayList<>();

        // db_update decides how results leave. With it, the screen edits a stored row by id inside
        // an area chosen from the passed list. Without it, only the list index is kept for the
        // result Intent.
        isUpdate = getIntent().getBooleanExtra("db_update", false);

        if (isUpdate) {
            taskId = getIntent().getIntExtra("id", DEFAULT_ID);
            areaId = getIntent().getIntExtra("id_holder", DEFAULT_ID);
            areaList = (ArrayList<Schedule>) getIntent().getSerializableExtra("list");
        } else {
            listIndex = getIntent().getIntExtra("index", DEFAULT_ID);
        }

        isNewTask = getIntent().getBooleanExtra("new_object", false);

        if (!isNewTask) {
            originalName = getIntent().getStringExtra("name");
            originalDescription = getIntent().getStringExtra("description");
            originalStartDate = getIntent().getStringExtra("start_date");
            originalEndDate = getIntent().getStringExtra("end_date");
            originalPatternSize = getIntent().getIntExtra("pattern_size", DEFAULT_ID);
            originalPatternCode = getIntent().getStringExtra("pattern_code");
            wasActive = getIntent().getBooleanExtra("flag", true);
            doneNumber = getIntent().getIntExtra("done_number", DEFAULT_ID);

            // The stored code is split on ";" and parsed back into integers: "1;3;5" gives [1, 3,
            // 5]. A part that is not a number throws NumberFormatException from Integer.valueOf.
            for (String s : originalPatternCode.split("\\;")) {
                originalPatternDays.add(Integer.valueOf(s));
            }

            originalValueType = getIntent().getIntExtra("task_value_type", DEFAULT_ID);

            // The unit is read only for numeric tasks. Type 0 tasks also skip the day and once
            // goal extras below, so those goals stay unset.
            if (originalValueType == 2) {
                originalValueUnit = getIntent().getStringExtra("task_value_unit");
            }

            if (originalValueType != 0) {
                wasDayGoalSet = getIntent().getBooleanExtra("task_goal_day", false);

                if (wasDayGoalSet) {
                    originalDayGoalCondition = getIntent().getIntExtra("task_goal_day_condition", DEFAULT_ID);
                    originalDayGoalValue = getIntent().getDoubleExtra("task_goal_day_value", 0);
                }
            } else wasDayGoalSet = false;

            wasWeekGoalSet = getIntent().getBooleanExtra("task_goal_week", false);

            if (wasWeekGoalSet) {
                originalWeekGoalCondition = getIntent().getIntExtra("task_goal_week_condition", DEFAULT_ID);
                originalWeekGoalValue = getIntent().getDoubleExtra("task_goal_week_value", 0);
            }

            wasMonthGoalSet = getIntent().getBooleanExtra("task_goal_month", false);

            if (wasMonthGoalSet) {
                originalMonthGoalCondition = getIntent().getIntExtra("task_goal_month_condition", DEFAULT_ID);
                originalMonthGoalValue = getIntent().getDoubleExtra("task_goal_month_value", 0);
            }

            wasYearGoalSet = getIntent().getBooleanExtra("task_goal_year", false);

            if (wasYearGoalSet) {
                originalYearGoalCondition = getIntent().getIntExtra("task_goal_year_condition", DEFAULT_ID);
                originalYearGoalValue = getIntent().getDoubleExtra("task_goal_year_value", 0);
            }

            wasGeneralGoalSet = getIntent().getBooleanExtra("task_goal_general", false);

            if (wasGeneralGoalSet) {
                originalGeneralGoalCondition = getIntent().getIntExtra("task_goal_general_condition", DEFAULT_ID);
                originalGeneralGoalValue = getIntent().getDoubleExtra("task_goal_general_value", 0);
            }

            if (originalValueType != 0) {
                wasOnceGoalSet = getIntent().getBooleanExtra("task_goal_once", false);

                if (wasOnceGoalSet) {
                    originalOnceGoalCondition = getIntent().getIntExtra("task_goal_once_condition", DEFAULT_ID);
                    originalOnceGoalValue = getIntent().getDoubleExtra("task_goal_once_value", 0);
                }
            } else wasDayGoalSet = false;
        }

        // The working copies start equal to the originals, so validateInput sees no change until
        // the user edits something.
        valueType = originalValueType;
        valueUnit = originalValueUnit;

        isDayGoalSet = wasDayGoalSet;
        dayGoalCondition = originalDayGoalCondition;
        dayGoalValue = originalDayGoalValue;

        isWeekGoalSet = wasWeekGoalSet;
        weekGoalCondition = originalWeekGoalCondition;
        weekGoalValue = originalWeekGoalValue;

        isMonthGoalSet = wasMonthGoalSet;
        monthGoalCondition = originalMonthGoalCondition;
        monthGoalValue = originalMonthGoalValue;

        isYearGoalSet = wasYearGoalSet;
        yearGoalCondition = originalYearGoalCondition;
        yearGoalValue = originalYearGoalValue;

        isGeneralGoalSet = wasGeneralGoalSet;
        generalGoalCondition = originalGeneralGoalCondition;
        generalGoalValue = originalGeneralGoalValue;

        isOnceGoalSet = wasOnceGoalSet;
        onceGoalCondition = originalOnceGoalCondition;
        onceGoalValue = originalOnceGoalValue;

        isSaved = false;
        ignoreScheduleWarning = false;
        interstitialAd = null;
        isLoading = false;

        initViews();

        // The billing connection starts only for users who may still see the rate prompt and ads.
        // The same test gates the interstitial in handleBackPressed.
        if (shouldShowRateDialog()) {
            startBillingConnection(false);
        }
    }

    @Override
    public final void onResume() {

        super.onResume();

        // The stamp that handleBackPressed compares against before showing the interstitial.
        lastResumeTime = StringHelpers.now();
    }

    /**
     * Boolean and time values are floored to an int, so 2.7 shows as 2. An unset time goal still
     * gets Formats.formatTime(0); unset boolean and numeric goals show an empty field.
     */
    public final String formatGoalValue(double value, boolean isGoalSet) {

        int type = getValueType();

        if (type == 0) {
            return isGoalSet ? String.valueOf((int) Math.floor(value)) : "";
        } else if (type == 1) {
            return isGoalSet ? Formats.formatTime((int) Math.floor(value)) : Formats.formatTime(0);
        } else if (type == 2) {
            return isGoalSet ? Formats.formatDecimal(value) : "";
        } else {
            return "";
        }
    }

    /**
     * Reads the type from the check boxes. When neither boolean nor time is ticked it reports 2,
     * numeric.
     */
    public final int getValueType() {
        if (valueBooleanCheck.isChecked()) return 0;
        else if (valueTimeCheck.isChecked()) return 1;
        else return 2;
    }

    /**
     * Each press runs SuggestionCycleClickListener mode 1 on the dropdown and its adapter, moving
     * forward when increase is true and back otherwise.
     */
    public final void bindStepperAdapter(
            MaterialButton stepperButton,
            AutoCompleteTextView dropdownView,
            SelectItemAdapter adapter,
            boolean increase
    ) {

        View.OnClickListener listener = new SuggestionCycleClickListener(dropdownView, adapter, increase, 1);

        stepperButton.setOnClickListener(listener);
    }

    /**
     * Makes a date field pick-only: typing is turned off and the key listener removed. A stored
     * yyyy-MM-dd value is shown in short format; an empty value leaves the text as it is. Clicks
     * go to ModeClickListener mode 6 with the field, and focus changes go to
     * DateFieldFocusListener mode 1.
     */
    public final void setupDateField(TextInputEditText target, String dateValue) {

        target.setTypeface(lightTypeface);
        target.setInputType(InputType.TYPE_NULL);
        target.setKeyListener(null);

        if (!TextUtils.isEmpty(dateValue)) {
            target.setText(Formats.dbDateToShort(dateValue));
        }

        target.setOnClickListener(new app.handlers.ModeClickListener(this, 6, target));
        target.setOnFocusChangeListener(new DateFieldFocusListener(this, target, 1));
    }

    /**
     * Builds the form from top to bottom, then fills it from the original fields. layoutInflater
     * is set before any row or dialog is inflated. goalConditions and its adapter exist before
     * goal rows are restored. The dialogs come last.
     */
    public final void initViews() {

        adView = findViewById(R.id.ad_view);
        adView.setVisibility(View.GONE);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new TaskUpdateFormClickListener(this, 1));

        // Only updates get the delete menu item, titled with the button_delete text plus
        // spec_three_dots. Menu clicks go to MenuItemClickHandler mode 4.
        if (isUpdate) {
            toolbar.inflateMenu(R.menu.menu_item_settings_delete);
            toolbar.getMenu().findItem(R.id.action_item_delete).setTitle(getString(R.string.button_delete) + getString(R.string.spec_three_dots));
        } else toolbar.inflateMenu(R.menu.menu_item_settings);

        toolbar.setOnMenuItemClickListener(new MenuItemClickHandler(4, this));

        layoutInflater = getLayoutInflater();

        FloatingActionButton saveButton = findViewById(R.id.fab_save);
        saveButton.setOnClickListener(new TaskUpdateFormClickListener(this, 15));

        // The area picker exists only for updates. Otherwise the whole area layout is hidden, and
        // areaAdapter stays null.
        if (isUpdate) {
            TextView areaLabelView = findViewById(R.id.text_view_area_name);
            areaLabelView.setText(getString(R.string.area) + getString(R.string.spec_post_star));
            areaLabelView.setTypeface(boldTypeface);

            TextInputLayout textInputLayout = findViewById(R.id.text_input_area_name);
            textInputLayout.setTypeface(lightTypeface);
            textInputLayout.setEndIconVisible(false);

            AutoCompleteTextView areaArrayView = findViewById(R.id.edit_text_area_name);
            areaArrayView.setTypeface(lightTypeface);

            ArrayList<Tag> areaTags = new ArrayList<>();

            for (Schedule areaItem : areaList) {
                int id = areaItem.getId();
                String areaName = areaItem.getName();
                areaTags.add(new Tag(areaName, id));
            }

            areaAdapter = new SelectItemAdapter(this, areaTags);
            areaArrayView.setAdapter(areaAdapter);
            areaArrayView.setOnItemClickListener(new ItemSelectClickListener(this, areaArrayView, areaTags, 2));

            MaterialButton btnIncrease = findViewById(R.id.btn_area_name_increase);
            bindStepperAdapter(btnIncrease, areaArrayView, areaAdapter, true);

            MaterialButton btnDecrease = findViewById(R.id.btn_area_name_decrease);
            bindStepperAdapter(btnDecrease, areaArrayView, areaAdapter, false);

            // Selects the task's current area by id. areaId must be in the passed list for the
            // position to index areaTags.
            int position = areaAdapter.findPositionOfId(areaId);
            areaArrayView.setText(areaTags.get(position).getLabel());
            areaAdapter.setSelectedPosition(position);

        } else {

            LinearLayout areaLayout = findViewById(R.id.layout_area);
            areaLayout.setVisibility(View.GONE);
        }

        TextView infoTitleView = findViewById(R.id.text_view_task_name);
        infoTitleView.setText(getString(R.string.info_title) + getString(R.string.spec_post_star));
        infoTitleView.setTypeface(boldTypeface);

        taskNameInput = findViewById(R.id.edit_text_task_name);
        taskNameInput.setTypeface(lightTypeface);

        nameChanged = false;

        TextView startDateTitle = findViewById(R.id.text_view_task_start_date);
        startDateTitle.setText(getString(R.string.info_date_start) + getString(R.string.spec_post_star));
        startDateTitle.setTypeface(boldTypeface);

        startDateInput = findViewById(R.id.edit_text_task_start_date);

        setupDateField(startDateInput, originalStartDate);

        MaterialButton btnTaskStartDateIncrease = findViewById(R.id.btn_task_start_date_increase);
        btnTaskStartDateIncrease.setOnClickListener(new DateFieldClickListener(this, startDateInput, true, 1));

        MaterialButton btnTaskStartDateDecrease = findViewById(R.id.btn_task_start_date_decrease);
        btnTaskStartDateDecrease.setOnClickListener(new DateFieldClickListener(this, startDateInput, false, 1));

        LinearLayout repeatLayout = findViewById(R.id.layout_task_repeat);

        TextView repeatTitle = findViewById(R.id.text_view_task_repeat);
        repeatTitle.setText(getString(R.string.task_repeat) + getString(R.string.spec_post_star));
        repeatTitle.setTypeface(boldTypeface);

        TextView repeatTrue = findViewById(R.id.text_view_task_repeat_true);
        repeatTrue.setTypeface(lightTypeface);

        TextView repeatFalse = findViewById(R.id.text_view_task_repeat_false);
        repeatFalse.setTypeface(lightTypeface);

        repeatTrueCheck = findViewById(R.id.check_task_repeat_true);
        // These check boxes only display state. Clicks go to the listeners of the surrounding
        // layouts, which also receive the bounce animations.
        repeatTrueCheck.setClickable(false);

        repeatFalseCheck = findViewById(R.id.check_task_repeat_false);
        repeatFalseCheck.setClickable(false);

        Animation animRepeatTrue = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animRepeatTrue.setInterpolator(new BounceInterpolator());

        Animation animRepeatFalse = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animRepeatFalse.setInterpolator(new BounceInterpolator());

        LinearLayout repeatTrueButton = findViewById(R.id.check_layout_task_repeat_true);
        // The two repeat buttons share repeatLayout and differ only by TabToggleClickListener
        // mode, 0 for repeat and 1 for no repeat.
        repeatTrueButton.setOnClickListener(new TabToggleClickListener(this, animRepeatTrue, repeatLayout, 0));

        LinearLayout repeatFalseButton = findViewById(R.id.check_layout_task_repeat_false);
        repeatFalseButton.setOnClickListener(new TabToggleClickListener(this, animRepeatFalse, repeatLayout, 1));

        RelativeLayout everyDaysLayout = findViewById(R.id.layout_task_repeat_every_days);
        weekDaysCard = findViewById(R.id.layout_task_repeat_week_days);
        LinearLayout patternDaysLayout = findViewById(R.id.layout_task_repeat_pattern_days);
        RelativeLayout specificDaysLayout = findViewById(R.id.layout_task_repeat_specific_days);

        TextView repeatWhenTitle = findViewById(R.id.text_view_task_repeat_when);
        repeatWhenTitle.setText(getString(R.string.task_repeat_when) + getString(R.string.spec_post_star));
        repeatWhenTitle.setTypeface(boldTypeface);

        TextView dailyTitle = findViewById(R.id.text_view_task_repeat_daily);
        dailyTitle.setTypeface(lightTypeface);

        TextView everyDaysTitle = findViewById(R.id.text_view_task_repeat_every_days);
        everyDaysTitle.setTypeface(lightTypeface);

        TextView weekDaysTitle = findViewById(R.id.text_view_task_repeat_week_days);
        weekDaysTitle.setTypeface(lightTypeface);

        TextView patternDaysTitle = findViewById(R.id.text_view_task_repeat_pattern_days);
        patternDaysTitle.setTypeface(lightTypeface);

        TextView specificDaysTitle = findViewById(R.id.text_view_task_repeat_specific_days);
        specificDaysTitle.setTypeface(lightTypeface);

        dailyCheck = findViewById(R.id.check_task_repeat_daily);
        dailyCheck.setClickable(false);

        everyDaysCheck = findViewById(R.id.check_task_repeat_every_days);
        everyDaysCheck.setClickable(false);

        weekDaysCheck = findViewById(R.id.check_task_repeat_week_days);
        weekDaysCheck.setClickable(false);

        patternDaysCheck = findViewById(R.id.check_task_repeat_pattern_days);
        patternDaysCheck.setClickable(false);

        specificDaysCheck = findViewById(R.id.check_task_repeat_specific_days);
        specificDaysCheck.setClickable(false);

        Animation animRepeatDay = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animRepeatDay.setInterpolator(new BounceInterpolator());

        Animation animRepeatEvery = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animRepeatEvery.setInterpolator(new BounceInterpolator());

        AnimationUtils.loadAnimation(this, R.anim.bounce).setInterpolator(new BounceInterpolator());

        Animation animRepeatPattern = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animRepeatPattern.setInterpolator(new BounceInterpolator());

        AnimationUtils.loadAnimation(this, R.anim.bounce).setInterpolator(new BounceInterpolator());

        LinearLayout dailyBtn = findViewById(R.id.check_layout_task_repeat_daily);
        // Each repeat-mode button gets its own TaskUpdateTabClickListener with the mode layouts in
        // a per-button order. The pattern-days button uses the constructor without a mode number.
        dailyBtn.setOnClickListener(new TaskUpdateTabClickListener(this, animRepeatDay, everyDaysLayout, patternDaysLayout, specificDaysLayout, 2));

        LinearLayout everyBtn = findViewById(R.id.check_layout_task_repeat_every_days);
        everyBtn.setOnClickListener(new TaskUpdateTabClickListener(this, animRepeatEvery, everyDaysLayout, patternDaysLayout, specificDaysLayout, 1));

        LinearLayout weekBtn = findViewById(R.id.check_layout_task_repeat_week_days);
        weekBtn.setOnClickListener(new TaskUpdateTabClickListener(this, animRepeatEvery, everyDaysLayout, patternDaysLayout, specificDaysLayout, 4));

        LinearLayout patternBtn = findViewById(R.id.check_layout_task_repeat_pattern_days);
        patternBtn.setOnClickListener(new TaskUpdateTabClickListener(this, animRepeatPattern, patternDaysLayout, everyDaysLayout, specificDaysLayout));

        LinearLayout specificBtn = findViewById(R.id.check_layout_task_repeat_specific_days);
        specificBtn.setOnClickListener(new TaskUpdateTabClickListener(this, animRepeatEvery, specificDaysLayout, patternDaysLayout, everyDaysLayout, 3));

        TextInputLayout everyDaysInputLayout = findViewById(R.id.text_input_task_repeat_every_days);
        everyDaysInputLayout.setHint(Formats.capitalizeLabel(getString(R.string.info_days)));
        everyDaysInputLayout.setTypeface(lightTypeface);

        everyDaysInput = findViewById(R.id.edit_text_task_repeat_every_days);
        everyDaysInput.setTypeface(lightTypeface);

        MaterialButton btnTaskRepeatEveryDaysIncrease = findViewById(R.id.btn_task_repeat_every_days_increase);
        bindStepperListener(btnTaskRepeatEveryDaysIncrease, everyDaysInput, 2, 999, true);

        MaterialButton btnTaskRepeatEveryDaysDecrease = findViewById(R.id.btn_task_repeat_every_days_decrease);
        bindStepperListener(btnTaskRepeatEveryDaysDecrease, everyDaysInput, 2, 999, false);

        weekDays = new ArrayList<>();

        // The week-day rows start on the locale's first day of the week and use full day names.
        // Each row's tag weight is its ISO day-of-week value (1 Monday to 7 Sunday), which
        // validateInput collects to build the pattern code.
        LocalDate startOfWeek = LocalDate.now().with(WeekFields.of(Formats.locale(this)).getFirstDayOfWeek());

        weekDaysContainer = findViewById(R.id.container_task_repeat_week_days);

        for (int day = 0; day < 7; day++) {

            LocalDate localDate = startOfWeek.plusDays(day);
            int dayWeight = localDate.getDayOfWeek().getValue();
            String dayTitle = localDate.format(DateTimeFormatter.ofPattern("EEEE"));

            Tag weekDay = new Tag(dayTitle, dayWeight);
            weekDays.add(weekDay);

            View view = layoutInflater.inflate(R.layout.item_week_day, weekDaysContainer, false);

            TextView weekDayTitle = view.findViewById(R.id.text_view_week_day);
            weekDayTitle.setText(weekDay.getLabel());
            weekDayTitle.setTypeface(lightTypeface);

            CheckBox weekDayCheck = view.findViewById(R.id.check_box_week_day);
            weekDayCheck.setClickable(false);

            Animation animRepeatWeekDay = AnimationUtils.loadAnimation(this, R.anim.bounce);
            animRepeatWeekDay.setInterpolator(new BounceInterpolator());

            LinearLayout buttonWeekDay = view.findViewById(R.id.check_layout_week_day);
            buttonWeekDay.setOnClickListener(new WeekDayClickListener(this, weekDayCheck, animRepeatWeekDay, weekDayTitle));

            weekDaysContainer.addView(view);
        }

        patternDaysContainer = findViewById(R.id.layout_task_repeat_pattern_except_days);

        MaterialButton btnTaskRepeatPatternDayAdd = findViewById(R.id.btn_task_repeat_pattern_day_add);
        btnTaskRepeatPatternDayAdd.setTypeface(boldTypeface);
        // TaskUpdateFormClickListener mode 0 is bound to the button that adds except-day rows.
        btnTaskRepeatPatternDayAdd.setOnClickListener(new TaskUpdateFormClickListener(this, 0));

        TextInputLayout patternDaysInputLayout = findViewById(R.id.text_input_task_repeat_pattern_size);
        patternDaysInputLayout.setTypeface(lightTypeface);

        patternSizeInput = findViewById(R.id.edit_text_task_repeat_pattern_size);
        patternSizeInput.setTypeface(lightTypeface);

        MaterialButton btnTextInputTaskRepeatPatternSizeIncrease = findViewById(R.id.btn_text_input_task_repeat_pattern_size_increase);
        bindStepperListener(btnTextInputTaskRepeatPatternSizeIncrease, patternSizeInput, 2, 999, true);

        MaterialButton btnTextInputTaskRepeatPatternSizeDecrease = findViewById(R.id.btn_text_input_task_repeat_pattern_size_decrease);
        bindStepperListener(btnTextInputTaskRepeatPatternSizeDecrease, patternSizeInput, 2, 999, false);

        TextInputLayout specificDayInputLayout = findViewById(R.id.text_input_task_repeat_specific_day);
        specificDayInputLayout.setTypeface(lightTypeface);
        specificDayInputLayout.setEndIconVisible(false);

        AutoCompleteTextView specificDayArrayView = findViewById(R.id.edit_text_task_repeat_specific_day);
        specificDayArrayView.setTypeface(lightTypeface);

        ArrayList<Tag> specificDays = new ArrayList<>();

        // Specific-day tags: id 0 carries the info_last label, and ids 1 to 31 are the day
        // numbers. The ids are what the first part of the pattern code stores.
        String lastDayName = getString(R.string.info_last);
        specificDays.add(new Tag(lastDayName, 0));

        for (int i = 1; i <= 31; i++) {
            String day = Integer.toString(i);
            specificDays.add(new Tag(day, i));
        }

        specificDayAdapter = new SelectItemAdapter(this, specificDays);
        specificDayArrayView.setAdapter(specificDayAdapter);

        specificDayArrayView.setOnItemClickListener(new ItemSelectClickListener(this, specificDayArrayView, specificDays, 0));

        MaterialButton btnTaskRepeatSpecificDayIncrease = findViewById(R.id.btn_task_repeat_specific_day_increase);
        bindStepperAdapter(btnTaskRepeatSpecificDayIncrease, specificDayArrayView, specificDayAdapter, true);

        MaterialButton btnTaskRepeatSpecificDayDecrease = findViewById(R.id.btn_task_repeat_specific_day_decrease);
        bindStepperAdapter(btnTaskRepeatSpecificDayDecrease, specificDayArrayView, specificDayAdapter, false);

        TextInputLayout specificWeekInputLayout = findViewById(R.id.text_input_task_repeat_specific_week);
        specificWeekInputLayout.setHint(Formats.capitalizeLabel(getString(R.string.info_day)));
        specificWeekInputLayout.setTypeface(lightTypeface);
        specificWeekInputLayout.setEndIconVisible(false);

        AutoCompleteTextView specificWeekArrayView = findViewById(R.id.edit_text_task_repeat_specific_week);
        specificWeekArrayView.setTypeface(lightTypeface);

        ArrayList<Tag> specificWeeks = new ArrayList<>();

        // Specific-week tags: id 0 carries the capitalised info_day label, followed by the seven
        // week days with ISO day-of-week ids. The ids are the second part of the pattern code.
        String periodName = Formats.capitalizeLabel(getString(R.string.info_day));
        specificWeeks.add(new Tag(periodName, 0));

        // Computed the same way as startOfWeek above. The week-day restore below uses this value
        // to index weekDaysContainer, so both must agree.
        LocalDate startOfWeekForAdapter = LocalDate.now().with(WeekFields.of(Formats.locale(this)).getFirstDayOfWeek());

        for (int day = 0; day < 7; day++) {

            LocalDate localDate = startOfWeekForAdapter.plusDays(day);
            int dayWeight = localDate.getDayOfWeek().getValue();
            String dayTitle = localDate.format(DateTimeFormatter.ofPattern("EEEE"));

            specificWeeks.add(new Tag(dayTitle, dayWeight));
        }

        specificWeekAdapter = new SelectItemAdapter(this, specificWeeks);
        specificWeekArrayView.setAdapter(specificWeekAdapter);

        specificWeekArrayView.setOnItemClickListener(new ItemSelectClickListener(this, specificWeekArrayView, specificWeeks, 1));

        MaterialButton btnTaskRepeatSpecificWeekIncrease = findViewById(R.id.btn_task_repeat_specific_week_increase);
        bindStepperAdapter(btnTaskRepeatSpecificWeekIncrease, specificWeekArrayView, specificWeekAdapter, true);

        MaterialButton btnTaskRepeatSpecificWeekDecrease = findViewById(R.id.btn_task_repeat_specific_week_decrease);
        bindStepperAdapter(btnTaskRepeatSpecificWeekDecrease, specificWeekArrayView, specificWeekAdapter, false);

        TextInputLayout specificMonthInputLayout = findViewById(R.id.text_input_task_repeat_specific_month);
        specificMonthInputLayout.setTypeface(lightTypeface);

        specificMonthInput = findViewById(R.id.edit_text_task_repeat_specific_month);
        specificMonthInput.setTypeface(lightTypeface);

        MaterialButton btnTaskRepeatSpecificMonthIncrease = findViewById(R.id.btn_task_repeat_specific_month_increase);
        bindStepperListener(btnTaskRepeatSpecificMonthIncrease, specificMonthInput, 1, 99, true);

        MaterialButton btnTaskRepeatSpecificMonthDecrease = findViewById(R.id.btn_task_repeat_specific_month_decrease);
        bindStepperListener(btnTaskRepeatSpecificMonthDecrease, specificMonthInput, 1, 99, false);

        RelativeLayout untilDateLayout = findViewById(R.id.layout_task_repeat_until_date);
        RelativeLayout during = findViewById(R.id.layout_task_repeat_during_days);

        TextView howLongTitle = findViewById(R.id.text_view_task_repeat_how_long);
        howLongTitle.setText(getString(R.string.task_repeat_how_long) + getString(R.string.spec_post_star));
        howLongTitle.setTypeface(boldTypeface);

        TextView constantlyTitle = findViewById(R.id.text_view_task_repeat_constantly);
        constantlyTitle.setTypeface(lightTypeface);

        TextView untilTitle = findViewById(R.id.text_view_task_repeat_until);
        untilTitle.setTypeface(lightTypeface);

        TextView duringTitle = findViewById(R.id.text_view_task_repeat_during);
        duringTitle.setTypeface(lightTypeface);

        constantlyCheck = findViewById(R.id.check_task_repeat_constantly);
        constantlyCheck.setClickable(false);

        endDateCheck = findViewById(R.id.check_task_end_date);
        endDateCheck.setClickable(false);

        duringDaysCheck = findViewById(R.id.check_task_repeat_during);
        duringDaysCheck.setClickable(false);

        Animation animConstantly = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animConstantly.setInterpolator(new BounceInterpolator());

        Animation animUntilDate = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animUntilDate.setInterpolator(new BounceInterpolator());

        Animation animDuringDays = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animDuringDays.setInterpolator(new BounceInterpolator());

        LinearLayout constantlyButton = findViewById(R.id.check_layout_task_repeat_constantly);
        // The three how-long buttons share TaskTabClickListener with modes 0 for constantly, 1 for
        // until date and 2 for during days. Each passes the two detail layouts in its own order.
        constantlyButton.setOnClickListener(new TaskTabClickListener(this, animConstantly, untilDateLayout, during, 0));

        LinearLayout untilDateButton = findViewById(R.id.check_layout_task_repeat_until_date);
        untilDateButton.setOnClickListener(new TaskTabClickListener(this, animUntilDate, untilDateLayout, during, 1));

        LinearLayout duringButton = findViewById(R.id.check_layout_task_repeat_during_days);
        duringButton.setOnClickListener(new TaskTabClickListener(this, animDuringDays, during, untilDateLayout, 2));

        TextInputLayout endDateInputLayout = findViewById(R.id.text_input_task_end_date);
        endDateInputLayout.setTypeface(lightTypeface);

        endDateInput = findViewById(R.id.edit_text_task_end_date);

        MaterialButton btnTaskEndDateIncrease = findViewById(R.id.btn_task_end_date_increase);
        btnTaskEndDateIncrease.setOnClickListener(new DateFieldClickListener(this, endDateInput, true, 1));

        MaterialButton btnTaskEndDateDecrease = findViewById(R.id.btn_task_end_date_decrease);
        btnTaskEndDateDecrease.setOnClickListener(new DateFieldClickListener(this, endDateInput, false, 1));

        TextInputLayout duringDaysInputLayout = findViewById(R.id.text_input_task_repeat_during_days);
        duringDaysInputLayout.setHint(Formats.capitalizeLabel(getString(R.string.info_days)));
        duringDaysInputLayout.setTypeface(lightTypeface);

        duringDaysInput = findViewById(R.id.edit_text_task_repeat_during_days);
        duringDaysInput.setTypeface(lightTypeface);

        MaterialButton btnTaskRepeatDuringDaysIncrease = findViewById(R.id.btn_task_repeat_during_days_increase);
        bindStepperListener(btnTaskRepeatDuringDaysIncrease, duringDaysInput, 1, 999, true);

        MaterialButton btnTaskRepeatDuringDaysDecrease = findViewById(R.id.btn_task_repeat_during_days_decrease);
        bindStepperListener(btnTaskRepeatDuringDaysDecrease, duringDaysInput, 1, 999, false);

        RelativeLayout valueBooleanLayout = findViewById(R.id.layout_task_value_unit_boolean);
        RelativeLayout valueTimeLayout = findViewById(R.id.layout_task_value_unit_time);
        RelativeLayout valueNumericLayout = findViewById(R.id.layout_task_value_unit_numeric);

        TextView valueTypeTitle = findViewById(R.id.text_view_task_value_type);
        valueTypeTitle.setText(getString(R.string.task_value_type) + getString(R.string.spec_post_star));
        valueTypeTitle.setTypeface(boldTypeface);

        TextView valueBoolean = findViewById(R.id.text_view_task_value_boolean);
        valueBoolean.setTypeface(lightTypeface);

        TextView valueTime = findViewById(R.id.text_view_task_value_time);
        valueTime.setTypeface(lightTypeface);

        TextView valueNumeric = findViewById(R.id.text_view_task_value_numeric);
        valueNumeric.setTypeface(lightTypeface);

        valueBooleanCheck = findViewById(R.id.check_task_value_boolean);
        valueBooleanCheck.setClickable(false);

        valueTimeCheck = findViewById(R.id.check_task_value_time);
        valueTimeCheck.setClickable(false);

        valueNumericCheck = findViewById(R.id.check_task_value_numeric);
        valueNumericCheck.setClickable(false);

        Animation animValueBoolean = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animValueBoolean.setInterpolator(new BounceInterpolator());

        Animation animValueTime = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animValueTime.setInterpolator(new BounceInterpolator());

        Animation animValueNumeric = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animValueNumeric.setInterpolator(new BounceInterpolator());

        LinearLayout valueBooleanButton = findViewById(R.id.check_layout_task_value_boolean);
        valueBooleanButton.setOnClickListener(new TaskTypeTabClickListener(this, animValueBoolean, valueBooleanLayout, valueTimeLayout, valueNumericLayout, 0));

        LinearLayout valueTimeButton = findViewById(R.id.check_layout_task_value_time);
        valueTimeButton.setOnClickListener(new TaskTypeTabClickListener(this, animValueTime, valueBooleanLayout, valueTimeLayout, valueNumericLayout, 1));

        LinearLayout valueNumericButton = findViewById(R.id.check_layout_task_value_numeric);
        valueNumericButton.setOnClickListener(new TaskTypeTabClickListener(this, animValueNumeric, valueBooleanLayout, valueTimeLayout, valueNumericLayout, 2));

        TextInputLayout valueUnitBooleanInputLayout = findViewById(R.id.text_input_task_value_unit_boolean);
        valueUnitBooleanInputLayout.setTypeface(lightTypeface);

        TextInputEditText valueUnitBooleanInput = findViewById(R.id.edit_text_task_value_unit_boolean);
        valueUnitBooleanInput.setTypeface(lightTypeface);

        // The boolean and time unit fields are shown read-only with the disabled stroke colors and
        // the dark background. Only the numeric unit is editable, and only through the unit
        // dialog.
        valueUnitBooleanInputLayout.setBoxStrokeColorStateList(outlinedDisabledColors);
        valueUnitBooleanInputLayout.setBoxBackgroundColor(darkBackgroundColor);

        valueUnitBooleanInput.setFocusable(false);
        valueUnitBooleanInput.setClickable(false);
        valueUnitBooleanInput.setCursorVisible(false);

        TextInputLayout valueUnitTimeInputLayout = findViewById(R.id.text_input_task_value_unit_time);
        valueUnitTimeInputLayout.setTypeface(lightTypeface);

        TextInputEditText valueUnitTimeInput = findViewById(R.id.edit_text_task_value_unit_time);
        valueUnitTimeInput.setTypeface(lightTypeface);

        valueUnitTimeInputLayout.setBoxStrokeColorStateList(outlinedDisabledColors);
        valueUnitTimeInputLayout.setBoxBackgroundColor(darkBackgroundColor);

        valueUnitTimeInput.setFocusable(false);
        valueUnitTimeInput.setClickable(false);
        valueUnitTimeInput.setCursorVisible(false);

        TextInputLayout valueUnitNumericLayout = findViewById(R.id.text_input_task_value_unit_numeric);
        valueUnitNumericLayout.setTypeface(lightTypeface);

        valueUnitNumericInput = findViewById(R.id.edit_text_task_value_unit_numeric);
        valueUnitNumericInput.setTypeface(lightTypeface);

        // The numeric unit field takes no typing. Clicks go to TaskUpdateFormClickListener mode 2
        // and focus changes to FocusChangeHandler mode 0.
        valueUnitNumericInput.setInputType(InputType.TYPE_NULL);
        valueUnitNumericInput.setKeyListener(null);
        valueUnitNumericInput.setOnClickListener(new TaskUpdateFormClickListener(this, 2));
        valueUnitNumericInput.setOnFocusChangeListener(new FocusChangeHandler(this, 0));

        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
        symbols.getDecimalSeparator();

        TextView goalListTitle = findViewById(R.id.text_view_task_goal_list);
        goalListTitle.setText(getString(R.string.task_goal_list) + getString(R.string.spec_post_star));
        goalListTitle.setTypeface(boldTypeface);

        // The condition ids 0 to 4 are added in order, so each id also sits at the same adapter
        // position.
        goalConditions = new ArrayList<>();
        goalConditions.add(new Tag(getString(R.string.task_goal_condition_equal), 0));
        goalConditions.add(new Tag(getString(R.string.task_goal_condition_greater), 1));
        goalConditions.add(new Tag(getString(R.string.task_goal_condition_not_less), 2));
        goalConditions.add(new Tag(getString(R.string.task_goal_condition_less), 3));
        goalConditions.add(new Tag(getString(R.string.task_goal_condition_not_greater), 4));
        goalConditionAdapter = new SelectItemAdapter(this, goalConditions);

        // Each goal period has a value row with delete button and summary field, and an add-button
        // row. The TaskUpdateFormClickListener modes are delete/summary/add: day 3/4/5, week
        // 6/7/8, month 9/10/11, year 12/13/14, general 16/17/18, once 19/20/21. Info buttons use
        // 22 to 27, and FocusChangeHandler uses 1 to 6.
        dayGoalValueLayout = findViewById(R.id.layout_task_goal_day_value);

        MaterialButton taskGoalDayDeleteButton = findViewById(R.id.btn_task_goal_day_delete);
        taskGoalDayDeleteButton.setOnClickListener(new TaskUpdateFormClickListener(this, 3));

        TextInputLayout taskGoalDayInputLayout = findViewById(R.id.text_input_task_goal_day_value);
        taskGoalDayInputLayout.setTypeface(lightTypeface);

        dayGoalInput = findViewById(R.id.edit_text_task_goal_day_value);
        dayGoalInput.setTypeface(lightTypeface);

        dayGoalInput.setInputType(InputType.TYPE_NULL);
        dayGoalInput.setKeyListener(null);
        dayGoalInput.setOnClickListener(new TaskUpdateFormClickListener(this, 4));
        dayGoalInput.setOnFocusChangeListener(new FocusChangeHandler(this, 1));

        dayGoalButtonLayout = findViewById(R.id.layout_task_goal_day_button);

        MaterialButton taskGoalDayAddButton = findViewById(R.id.btn_task_goal_day_add);
        taskGoalDayAddButton.setTypeface(boldTypeface);
        taskGoalDayAddButton.setOnClickListener(new TaskUpdateFormClickListener(this, 5));

        weekGoalValueLayout = findViewById(R.id.layout_task_goal_week_value);

        MaterialButton taskGoalWeekDeleteButton = findViewById(R.id.btn_task_goal_week_delete);
        taskGoalWeekDeleteButton.setOnClickListener(new TaskUpdateFormClickListener(this, 6));

        TextInputLayout taskGoalWeekInputLayout = findViewById(R.id.text_input_task_goal_week_value);
        taskGoalWeekInputLayout.setTypeface(lightTypeface);

        weekGoalInput = findViewById(R.id.edit_text_task_goal_week_value);
        weekGoalInput.setTypeface(lightTypeface);

        weekGoalInput.setInputType(InputType.TYPE_NULL);
        weekGoalInput.setKeyListener(null);
        weekGoalInput.setOnClickListener(new TaskUpdateFormClickListener(this, 7));
        weekGoalInput.setOnFocusChangeListener(new FocusChangeHandler(this, 2));

        weekGoalButtonLayout = findViewById(R.id.layout_task_goal_week_button);

        MaterialButton taskGoalWeekAddButton = findViewById(R.id.btn_task_goal_week_add);
        taskGoalWeekAddButton.setTypeface(boldTypeface);
        taskGoalWeekAddButton.setOnClickListener(new TaskUpdateFormClickListener(this, 8));

        monthGoalValueLayout = findViewById(R.id.layout_task_goal_month_value);

        MaterialButton taskGoalMonthDeleteButton = findViewById(R.id.btn_task_goal_month_delete);
        taskGoalMonthDeleteButton.setOnClickListener(new TaskUpdateFormClickListener(this, 9));

        TextInputLayout taskGoalMonthInputLayout = findViewById(R.id.text_input_task_goal_month_value);
        taskGoalMonthInputLayout.setTypeface(lightTypeface);

        monthGoalInput = findViewById(R.id.edit_text_task_goal_month_value);
        monthGoalInput.setTypeface(lightTypeface);

        monthGoalInput.setInputType(InputType.TYPE_NULL);
        monthGoalInput.setKeyListener(null);
        monthGoalInput.setOnClickListener(new TaskUpdateFormClickListener(this, 10));
        monthGoalInput.setOnFocusChangeListener(new FocusChangeHandler(this, 3));

        monthGoalButtonLayout = findViewById(R.id.layout_task_goal_month_button);

        MaterialButton taskGoalMonthAddButton = findViewById(R.id.btn_task_goal_month_add);
        taskGoalMonthAddButton.setTypeface(boldTypeface);
        taskGoalMonthAddButton.setOnClickListener(new TaskUpdateFormClickListener(this, 11));

        yearGoalValueLayout = findViewById(R.id.layout_task_goal_year_value);

        MaterialButton taskGoalYearDeleteButton = findViewById(R.id.btn_task_goal_year_delete);
        taskGoalYearDeleteButton.setOnClickListener(new TaskUpdateFormClickListener(this, 12));

        TextInputLayout taskGoalYearInputLayout = findViewById(R.id.text_input_task_goal_year_value);
        taskGoalYearInputLayout.setTypeface(lightTypeface);

        yearGoalInput = findViewById(R.id.edit_text_task_goal_year_value);
        yearGoalInput.setTypeface(lightTypeface);

        yearGoalInput.setInputType(InputType.TYPE_NULL);
        yearGoalInput.setKeyListener(null);
        yearGoalInput.setOnClickListener(new TaskUpdateFormClickListener(this, 13));
        yearGoalInput.setOnFocusChangeListener(new FocusChangeHandler(this, 4));

        yearGoalButtonLayout = findViewById(R.id.layout_task_goal_year_button);

        MaterialButton taskGoalYearAddButton = findViewById(R.id.btn_task_goal_year_add);
        taskGoalYearAddButton.setTypeface(boldTypeface);
        taskGoalYearAddButton.setOnClickListener(new TaskUpdateFormClickListener(this, 14));

        generalGoalValueLayout = findViewById(R.id.layout_task_goal_general_value);

        MaterialButton taskGoalGeneralDeleteButton = findViewById(R.id.btn_task_goal_general_delete);
        taskGoalGeneralDeleteButton.setOnClickListener(new TaskUpdateFormClickListener(this, 16));

        TextInputLayout taskGoalGeneralInputLayout = findViewById(R.id.text_input_task_goal_general_value);
        taskGoalGeneralInputLayout.setTypeface(lightTypeface);

        generalGoalInput = findViewById(R.id.edit_text_task_goal_general_value);
        generalGoalInput.setTypeface(lightTypeface);

        generalGoalInput.setInputType(InputType.TYPE_NULL);
        generalGoalInput.setKeyListener(null);
        generalGoalInput.setOnClickListener(new TaskUpdateFormClickListener(this, 17));
        generalGoalInput.setOnFocusChangeListener(new FocusChangeHandler(this, 5));

        generalGoalButtonLayout = findViewById(R.id.layout_task_goal_general_button);

        MaterialButton taskGoalGeneralAddButton = findViewById(R.id.btn_task_goal_general_add);
        taskGoalGeneralAddButton.setTypeface(boldTypeface);
        taskGoalGeneralAddButton.setOnClickListener(new TaskUpdateFormClickListener(this, 18));

        onceGoalValueLayout = findViewById(R.id.layout_task_goal_once_value);

        MaterialButton taskGoalOnceDeleteButton = findViewById(R.id.btn_task_goal_once_delete);
        taskGoalOnceDeleteButton.setOnClickListener(new TaskUpdateFormClickListener(this, 19));

        TextInputLayout taskGoalOnceInputLayout = findViewById(R.id.text_input_task_goal_once_value);
        taskGoalOnceInputLayout.setTypeface(lightTypeface);

        onceGoalInput = findViewById(R.id.edit_text_task_goal_once_value);
        onceGoalInput.setTypeface(lightTypeface);

        onceGoalInput.setInputType(InputType.TYPE_NULL);
        onceGoalInput.setKeyListener(null);
        onceGoalInput.setOnClickListener(new TaskUpdateFormClickListener(this, 20));
        onceGoalInput.setOnFocusChangeListener(new FocusChangeHandler(this, 6));

        onceGoalButtonLayout = findViewById(R.id.layout_task_goal_once_button);

        MaterialButton taskGoalOnceAddButton = findViewById(R.id.btn_task_goal_once_add);
        taskGoalOnceAddButton.setTypeface(boldTypeface);
        taskGoalOnceAddButton.setOnClickListener(new TaskUpdateFormClickListener(this, 21));

        MaterialButton taskGoalDayInfoButton = findViewById(R.id.btn_task_goal_day_info);
        taskGoalDayInfoButton.setOnClickListener(new TaskUpdateFormClickListener(this, 22));

        MaterialButton taskGoalWeekInfoButton = findViewById(R.id.btn_task_goal_week_info);
        taskGoalWeekInfoButton.setOnClickListener(new TaskUpdateFormClickListener(this, 23));

        MaterialButton taskGoalMonthInfoButton = findViewById(R.id.btn_task_goal_month_info);
        taskGoalMonthInfoButton.setOnClickListener(new TaskUpdateFormClickListener(this, 24));

        MaterialButton taskGoalYearInfoButton = findViewById(R.id.btn_task_goal_year_info);
        taskGoalYearInfoButton.setOnClickListener(new TaskUpdateFormClickListener(this, 25));

        MaterialButton taskGoalGeneralInfoButton = findViewById(R.id.btn_task_goal_general_info);
        taskGoalGeneralInfoButton.setOnClickListener(new TaskUpdateFormClickListener(this, 26));

        MaterialButton taskGoalOnceInfoButton = findViewById(R.id.btn_task_goal_once_info);
        taskGoalOnceInfoButton.setOnClickListener(new TaskUpdateFormClickListener(this, 27));

        TextView activeTitle = findViewById(R.id.text_view_task_active);
        activeTitle.setText(getString(R.string.task_state) + getString(R.string.spec_post_star));
        activeTitle.setTypeface(boldTypeface);

        TextView activeTrue = findViewById(R.id.text_view_task_active_true);
        activeTrue.setTypeface(lightTypeface);

        TextView activeFalse = findViewById(R.id.text_view_task_active_false);
        activeFalse.setTypeface(lightTypeface);

        activeTrueCheck = findViewById(R.id.check_task_active_true);
        activeTrueCheck.setClickable(false);

        activeFalseCheck = findViewById(R.id.check_task_active_false);
        activeFalseCheck.setClickable(false);

        Animation animActiveDayTrue = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animActiveDayTrue.setInterpolator(new BounceInterpolator());

        Animation animActiveDayFalse = AnimationUtils.loadAnimation(this, R.anim.bounce);
        animActiveDayFalse.setInterpolator(new BounceInterpolator());

        LinearLayout checkTaskActiveTrue = findViewById(R.id.check_layout_task_active_true);
        checkTaskActiveTrue.setOnClickListener(new TaskToggleClickListener(this, animActiveDayTrue, 0));

        LinearLayout checkTaskActiveFalse = findViewById(R.id.check_layout_task_active_false);
        checkTaskActiveFalse.setOnClickListener(new TaskToggleClickListener(this, animActiveDayFalse, 1));

        TextView descriptionTitle = findViewById(R.id.text_view_task_description);
        descriptionTitle.setTypeface(boldTypeface);

        descriptionInput = findViewById(R.id.edit_text_task_description);
        descriptionInput.setTypeface(lightTypeface);

        taskNameInput.setText(originalName);
        descriptionInput.setText(originalDescription);

        // A stored task counts as non-repeating when its pattern size is 1 and its start and end
        // dates are equal, which is how validateInput saves a one-off task.
        if (originalPatternSize == 1 && TextUtils.equals(originalStartDate, originalEndDate)) {

            repeatTrueCheck.setChecked(false);
            repeatFalseCheck.setChecked(true);
            repeatLayout.setVisibility(View.GONE);
        } else {

            repeatTrueCheck.setChecked(true);
            repeatFalseCheck.setChecked(false);
            repeatLayout.setVisibility(View.VISIBLE);
        }

        boolean isPatternDays = false;

        // Restoring the repeat mode from the pattern: size 1 is daily and size 7 is week days.
        // Another size with code exactly "1" is every N days; other codes are except-day patterns.
        // A size of 0 or less is the specific-day form.
        if (originalPatternSize > 0) {

            if (originalPatternSize == 1) {

                dailyCheck.setChecked(true);
                everyDaysCheck.setChecked(false);
                weekDaysCheck.setChecked(false);
                patternDaysCheck.setChecked(false);

                everyDaysLayout.setVisibility(View.GONE);
                weekDaysCard.setVisibility(View.GONE);
                patternDaysLayout.setVisibility(View.GONE);
            } else if (originalPatternSize == 7) {

                // Reverses the week encoding by adding position - 1 days to the start date. From a
                // Wednesday start, code "1;6" gives Wednesday and Monday, and those rows are
                // ticked and recoloured.
                ArrayList<Integer> days = new ArrayList<>();
                LocalDate parsedStartDate = LocalDate.parse(originalStartDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"));

                for (int day : originalPatternDays) {
                    days.add(parsedStartDate.plusDays((long) day - 1).getDayOfWeek().getValue());
                }

                for (int i = 0; i < 7; i++) {
                    if (days.contains(startOfWeekForAdapter.plusDays(i).getDayOfWeek().getValue())) {
                        View view = weekDaysContainer.getChildAt(i);

                        if (view instanceof LinearLayout) {
                            CheckBox dayCheck = view.findViewById(R.id.check_box_week_day);
                            dayCheck.setChecked(true);

                            TextView weekDayTitle = view.findViewById(R.id.text_view_week_day);
                            weekDayTitle.setTextColor(secondaryTextColor);
                        }
                    }
                }

                dailyCheck.setChecked(false);
                everyDaysCheck.setChecked(false);
                weekDaysCheck.setChecked(true);
                patternDaysCheck.setChecked(false);

                everyDaysLayout.setVisibility(View.GONE);
                weekDaysCard.setVisibility(View.VISIBLE);
                patternDaysLayout.setVisibility(View.GONE);
            } else if (originalPatternDays.size() == 1 && originalPatternDays.get(0) == 1) {

                everyDaysInput.setText(Integer.toString(originalPatternSize));

                dailyCheck.setChecked(false);
                everyDaysCheck.setChecked(true);
                weekDaysCheck.setChecked(false);
                patternDaysCheck.setChecked(false);

                everyDaysLayout.setVisibility(View.VISIBLE);
                weekDaysCard.setVisibility(View.GONE);
                patternDaysLayout.setVisibility(View.GONE);
            } else {

                // Positions missing from the code become except-day rows, and the first one cannot
                // be deleted. Size 5 with code "1;3;5" gives rows 2 and 4.
                patternSizeInput.setText(Integer.toString(originalPatternSize));

                boolean isFirstLine = true;

                // the first except-day row cannot be deleted
                for (int i = 1; i <= originalPatternSize; i++) {

                    if (originalPatternDays.contains(i)) continue;

                    if (!isFirstLine) {
                        addPatternDayView(i, true);
                    } else {
                        addPatternDayView(i, false);
                    }

                    isFirstLine = false;
                }

                dailyCheck.setChecked(false);
                everyDaysCheck.setChecked(false);
                weekDaysCheck.setChecked(false);
                patternDaysCheck.setChecked(true);

                everyDaysLayout.setVisibility(View.GONE);
                weekDaysCard.setVisibility(View.GONE);
                patternDaysLayout.setVisibility(View.VISIBLE);
                isPatternDays = true;
            }

            specificDaysCheck.setChecked(false);
            specificDaysLayout.setVisibility(View.GONE);
        } else {

            int itemOrder;

            // The three code parts are looked up by id in the two adapters and written to the
            // month field. The code must have three parts for get(2) to succeed.
            itemOrder = specificDayAdapter.findPositionOfId(originalPatternDays.get(0));
            specificDayArrayView.setText(specificDays.get(itemOrder).getLabel());
            specificDayAdapter.setSelectedPosition(itemOrder);

            itemOrder = specificWeekAdapter.findPositionOfId(originalPatternDays.get(1));
            specificWeekArrayView.setText(specificWeeks.get(itemOrder).getLabel());
            specificWeekAdapter.setSelectedPosition(itemOrder);

            specificMonthInput.setText(Integer.toString(originalPatternDays.get(2)));

            dailyCheck.setChecked(false);
            everyDaysCheck.setChecked(false);
            weekDaysCheck.setChecked(false);
            patternDaysCheck.setChecked(false);
            specificDaysCheck.setChecked(true);

            everyDaysLayout.setVisibility(View.GONE);
            weekDaysCard.setVisibility(View.GONE);
            patternDaysLayout.setVisibility(View.GONE);
            specificDaysLayout.setVisibility(View.VISIBLE);
        }

        // The end date is restored only for a repeating stored task that has one. New tasks, tasks
        // with no end date and one-off tasks show "constantly".
        if (isNewTask || TextUtils.isEmpty(originalEndDate) || (originalPatternSize == 1 && TextUtils.equals(originalStartDate, originalEndDate))) {

            constantlyCheck.setChecked(true);
            endDateCheck.setChecked(false);

            setupDateField(endDateInput, "");

            untilDateLayout.setVisibility(View.GONE);
        } else {

            constantlyCheck.setChecked(false);
            endDateCheck.setChecked(true);

            setupDateField(endDateInput, originalEndDate);

            untilDateLayout.setVisibility(View.VISIBLE);
        }

        // During-days is never restored. A task saved with it comes back as an end-date task,
        // because only the derived end date was stored.
        duringDaysCheck.setChecked(false);
        during.setVisibility(View.GONE);

        // Adds a blank, undeletable except-day row whenever the rows were not filled from a stored
        // pattern, so pattern mode always starts with one row.
        if (isNewTask || !isPatternDays) addPatternDayView(0, false);

        // New tasks always start active; stored tasks follow the "flag" extra.
        if (!isNewTask && !wasActive) {

            activeTrueCheck.setChecked(false);
            activeFalseCheck.setChecked(true);
        } else {

            activeTrueCheck.setChecked(true);
            activeFalseCheck.setChecked(false);
        }

        String textValue;
        String textUnit;

        // The original value type picks which goal rows are filled. Time goals show a floored int
        // through Formats.formatTime, and numeric goals go through Formats.formatDecimal with the unit appended when one is
        // set.
        if (!isNewTask && originalValueType != 0) {

            if (originalValueType == 1) {

                valueTimeCheck.setChecked(true);

                valueBooleanLayout.setVisibility(View.GONE);
                valueNumericLayout.setVisibility(View.GONE);

                int conditionId;
                double value;

                if (wasDayGoalSet) {

                    conditionId = originalDayGoalCondition;
                    value = originalDayGoalValue;

                    textValue = Formats.formatTime((int) Math.floor(value));
                    // Time goals pass spec_double_slash plus the period unit as textUnit, built by
                    // StringHelpers.appendStrings.
                    textUnit = StringHelpers.appendStrings(this, R.string.spec_double_slash, new StringBuilder(), R.string.task_goal_day_unit);

                    setDayGoal(conditionId, value, textValue, textUnit);
                } else resetDayGoal(false);

                if (wasWeekGoalSet) {

                    conditionId = originalWeekGoalCondition;
                    value = originalWeekGoalValue;

                    textValue = Formats.formatTime((int) Math.floor(value));
                    textUnit = StringHelpers.appendStrings(this, R.string.spec_double_slash, new StringBuilder(), R.string.task_goal_week_unit);

                    setWeekGoal(conditionId, value, textValue, textUnit);
                } else resetWeekGoal();

                if (wasMonthGoalSet) {

                    conditionId = originalMonthGoalCondition;
                    value = originalMonthGoalValue;

                    textValue = Formats.formatTime((int) Math.floor(value));
                    textUnit = StringHelpers.appendStrings(this, R.string.spec_double_slash, new StringBuilder(), R.string.task_goal_month_unit);

                    setMonthGoal(conditionId, value, textValue, textUnit);
                } else resetMonthGoal();

                if (wasYearGoalSet) {

                    conditionId = originalYearGoalCondition;
                    value = originalYearGoalValue;

                    textValue = Formats.formatTime((int) Math.floor(value));
                    textUnit = StringHelpers.appendStrings(this, R.string.spec_double_slash, new StringBuilder(), R.string.task_goal_year_unit);

                    setYearGoal(conditionId, value, textValue, textUnit);
                } else resetYearGoal();

                if (wasGeneralGoalSet) {

                    conditionId = originalGeneralGoalCondition;
                    value = originalGeneralGoalValue;

                    textValue = Formats.formatTime((int) Math.floor(value));
                    textUnit = StringHelpers.appendStrings(this, R.string.spec_double_slash, new StringBuilder(), R.string.task_goal_general_unit);

                    setGeneralGoal(conditionId, value, textValue, textUnit);
                } else resetGeneralGoal();

                if (wasOnceGoalSet) {

                    conditionId = originalOnceGoalCondition;
                    value = originalOnceGoalValue;

                    textValue = Formats.formatTime((int) Math.floor(value));
                    textUnit = new StringBuilder()
                            .append(getString(R.string.spec_double_slash))
                            .append(getString(R.string.task_goal_once_unit)).toString();

                    setOnceGoal(conditionId, value, textValue, textUnit);
                } else resetOnceGoal(false);

            } else if (originalValueType == 2) {

                valueNumericCheck.setChecked(true);

                valueBooleanLayout.setVisibility(View.GONE);
                valueTimeLayout.setVisibility(View.GONE);

                valueUnitNumericInput.setText(originalValueUnit);

                int conditionId;
                double value;
                StringBuilder unitBuilder;

                if (wasDayGoalSet) {

                    conditionId = originalDayGoalCondition;
                    value = originalDayGoalValue;

                    textValue = Formats.formatDecimal(value);

                    unitBuilder = new StringBuilder();

                    // With a unit, textUnit is spec_double_space, the unit, spec_double_slash and
                    // the period unit; without one, only the last two. The week to once branches
                    // build the same text inline.
                    if (!TextUtils.isEmpty(originalValueUnit)) {

                        unitBuilder.append(getString(R.string.spec_double_space));
                        unitBuilder.append(originalValueUnit);
                    }

                    setDayGoal(conditionId, value, textValue, StringHelpers.appendStrings(this, R.string.spec_double_slash, unitBuilder, R.string.task_goal_day_unit));
                } else resetDayGoal(false);

                if (wasWeekGoalSet) {

                    conditionId = originalWeekGoalCondition;
                    value = originalWeekGoalValue;

                    textValue = Formats.formatDecimal(value);

                    if (TextUtils.isEmpty(originalValueUnit)) {

                        textUnit = getString(R.string.spec_double_slash) + getString(R.string.task_goal_week_unit);
                    } else {

                        unitBuilder = new StringBuilder();
                        unitBuilder.append(getString(R.string.spec_double_space));
                        unitBuilder.append(originalValueUnit);
                        textUnit = unitBuilder.append(getString(R.string.spec_double_slash)).append(getString(R.string.task_goal_week_unit)).toString();
                    }

                    setWeekGoal(conditionId, value, textValue, textUnit);
                } else resetWeekGoal();

                if (wasMonthGoalSet) {

                    conditionId = originalMonthGoalCondition;
                    value = originalMonthGoalValue;

                    textValue = Formats.formatDecimal(value);

                    if (TextUtils.isEmpty(originalValueUnit)) {

                        textUnit = getString(R.string.spec_double_slash) + getString(R.string.task_goal_month_unit);
                    } else {

                        unitBuilder = new StringBuilder();
                        unitBuilder.append(getString(R.string.spec_double_space));
                        unitBuilder.append(originalValueUnit);
                        textUnit = unitBuilder.append(getString(R.string.spec_double_slash)).append(getString(R.string.task_goal_month_unit)).toString();
                    }

                    setMonthGoal(conditionId, value, textValue, textUnit);
                } else resetMonthGoal();

                if (wasYearGoalSet) {

                    conditionId = originalYearGoalCondition;
                    value = originalYearGoalValue;

                    textValue = Formats.formatDecimal(value);

                    if (TextUtils.isEmpty(originalValueUnit)) {

                        textUnit = getString(R.string.spec_double_slash) + getString(R.string.task_goal_year_unit);
                    } else {

                        unitBuilder = new StringBuilder();
                        unitBuilder.append(getString(R.string.spec_double_space));
                        unitBuilder.append(originalValueUnit);
                        textUnit = unitBuilder.append(getString(R.string.spec_double_slash)).append(getString(R.string.task_goal_year_unit)).toString();
                    }

                    setYearGoal(conditionId, value, textValue, textUnit);
                } else resetYearGoal();

                if (wasGeneralGoalSet) {

                    conditionId = originalGeneralGoalCondition;
                    value = originalGeneralGoalValue;

                    textValue = Formats.formatDecimal(value);

                    if (TextUtils.isEmpty(originalValueUnit)) {

                        textUnit = getString(R.string.spec_double_slash) + getString(R.string.task_goal_general_unit);
                    } else {

                        unitBuilder = new StringBuilder();
                        unitBuilder.append(getString(R.string.spec_double_space));
                        unitBuilder.append(originalValueUnit);
                        textUnit = unitBuilder.append(getString(R.string.spec_double_slash)).append(getString(R.string.task_goal_general_unit)).toString();
                    }

                    setGeneralGoal(conditionId, value, textValue, textUnit);
                } else resetGeneralGoal();

                if (wasOnceGoalSet) {

                    conditionId = originalOnceGoalCondition;
                    value = originalOnceGoalValue;

                    textValue = Formats.formatDecimal(value);

                    if (TextUtils.isEmpty(originalValueUnit)) {

                        textUnit = getString(R.string.spec_double_slash) + getString(R.string.task_goal_once_unit);
                    } else {

                        unitBuilder = new StringBuilder();
                        unitBuilder.append(getString(R.string.spec_double_space));
                        unitBuilder.append(originalValueUnit);
                        textUnit = unitBuilder.append(getString(R.string.spec_double_slash)).append(getString(R.string.task_goal_once_unit)).toString();
                    }

                    setOnceGoal(conditionId, value, textValue, textUnit);
                } else resetOnceGoal(false);
            }
        } else {

            // New tasks and type 0 tasks end up here. Boolean is ticked, and the day and once
            // goals are hidden with force. For a stored task, the other four goals are restored
            // with a floored whole-number value and the boolean unit format; for a new one, all
            // four are cleared.
            valueBooleanCheck.setChecked(true);

            valueTimeLayout.setVisibility(View.GONE);
            valueNumericLayout.setVisibility(View.GONE);

            resetDayGoal(true);
            resetOnceGoal(true);

            if (!isNewTask) {

                int conditionId;
                double value;

                if (wasWeekGoalSet) {

                    conditionId = originalWeekGoalCondition;
                    value = originalWeekGoalValue;

                    textValue = String.valueOf((int) Math.floor(value));
                    textUnit = getString(R.string.spec_double_space) + getString(R.string.task_value_unit_boolean_format) + getString(R.string.spec_double_slash) + getString(R.string.task_goal_week_unit);

                    setWeekGoal(conditionId, value, textValue, textUnit);
                } else resetWeekGoal();

                if (wasMonthGoalSet) {

                    conditionId = originalMonthGoalCondition;
                    value = originalMonthGoalValue;

                    textValue = String.valueOf((int) Math.floor(value));
                    textUnit = getString(R.string.spec_double_space) + getString(R.string.task_value_unit_boolean_format) + getString(R.string.spec_double_slash) + getString(R.string.task_goal_month_unit);

                    setMonthGoal(conditionId, value, textValue, textUnit);
                } else resetMonthGoal();

                if (wasYearGoalSet) {

                    conditionId = originalYearGoalCondition;
                    value = originalYearGoalValue;

                    textValue = String.valueOf((int) Math.floor(value));
                    textUnit = getString(R.string.spec_double_space) + getString(R.string.task_value_unit_boolean_format) + getString(R.string.spec_double_slash) + getString(R.string.task_goal_year_unit);

                    setYearGoal(conditionId, value, textValue, textUnit);
                } else resetYearGoal();

                if (wasGeneralGoalSet) {

                    conditionId = originalGeneralGoalCondition;
                    value = originalGeneralGoalValue;

                    textValue = String.valueOf((int) Math.floor(value));
                    textUnit = getString(R.string.spec_double_space) + getString(R.string.task_value_unit_boolean_format) + getString(R.string.spec_double_slash) + getString(R.string.task_goal_general_unit);

                    setGeneralGoal(conditionId, value, textValue, textUnit);
                } else resetGeneralGoal();

            } else {

                resetWeekGoal();
                resetMonthGoal();
                resetYearGoal();
                resetGeneralGoal();
            }
        }

        // Created last so each dialog can use the inflater, typefaces and adapters set up above.
        createDeleteDialog();
        createSaveDialog();
        createScheduleDialog();
        createUnitDialog();
        createGoalDialog();
        createMessageDialog();
    }

    /**
     * True for a user who is not premium, has no PREF_IS_RATE_DIALOG flag set, and for whom
     * isLaunchedAndInstalled holds.
     */
    public final boolean shouldShowRateDialog() {

        return !isPremium && !AppPreferences.getInstance(this).getBooleanPreference("PREF_IS_RATE_DIALOG") && AppPreferences.getInstance(this).isLaunchedAndInstalled();
    }

    /**
     * Writes the working fields set by the last successful validateInput pass, so that pass must
     * come first. Every goal column is written, as null when unset, so a removed goal is cleared
     * in the row. New tasks are inserted; existing ones are updated by _id, with their log rows
     * deleted in the same batch when isUserSave is true.
     */
    public final void saveToDatabase(boolean isUserSave) throws OperationApplicationException, RemoteException {

        ContentValues values = new ContentValues();

        // areaAdapter exists only for updates, and validateInput calls this method only when
        // isUpdate is set.
        values.put("area_id", areaAdapter.getSelectedId());
        values.put("name", taskName);
        values.put("description", description);
        values.put("date_start", startDate);
        values.put("date_end", endDate);
        values.put("pattern_size", patternSize);
        values.put("pattern_code", patternCode);
        values.put("active", isActive ? 1 : 0);
        values.put("value_type", valueType);
        values.put("value_unit", valueType == 2 ? valueUnit : "");

        // Day and once goals are stored only for time and numeric tasks; for type 0 both columns
        // become null even if the fields still hold values.
        if (valueType != 0 && isDayGoalSet) {
            values.put("goal_day_condition", dayGoalCondition);
            values.put("goal_day_value", dayGoalValue);
        } else {
            values.putNull("goal_day_condition");
            values.putNull("goal_day_value");
        }

        if (isWeekGoalSet) {
            values.put("goal_week_condition", weekGoalCondition);
            values.put("goal_week_value", weekGoalValue);
        } else {
            values.putNull("goal_week_condition");
            values.putNull("goal_week_value");
        }

        if (isMonthGoalSet) {
            values.put("goal_month_condition", monthGoalCondition);
            values.put("goal_month_value", monthGoalValue);
        } else {
            values.putNull("goal_month_condition");
            values.putNull("goal_month_value");
        }

        if (isYearGoalSet) {
            values.put("goal_year_condition", yearGoalCondition);
            values.put("goal_year_value", yearGoalValue);
        } else {
            values.putNull("goal_year_condition");
            values.putNull("goal_year_value");
        }

        if (isGeneralGoalSet) {
            values.put("goal_general_condition", generalGoalCondition);
            values.put("goal_general_value", generalGoalValue);
        } else {
            values.putNull("goal_general_condition");
            values.putNull("goal_general_value");
        }

        if (valueType != 0 && isOnceGoalSet) {
            values.put("goal_once_condition", onceGoalCondition);
            values.put("goal_once_value", onceGoalValue);
        } else {
            values.putNull("goal_once_condition");
            values.putNull("goal_once_value");
        }

        if (isNewTask) {

            // The id comes from the last path segment of the URI that insert returns, and is
            // narrowed to int.
            taskId = (int) ContentUris.parseId(getContentResolver().insert(TasksContract.CONTENT_URI, values));
        } else {
            ArrayList<ContentProviderOperation> batch = new ArrayList<>();

            batch.add(ContentProviderOperation.newUpdate(TasksContract.CONTENT_URI)
                    .withSelection("_id=?", new String[]{Integer.toString(taskId)})
                    .withValues(values)
                    .build());

            // The log rows are deleted only when the save came with byUser true, the same flag
            // sent as history_reset on the result path.
            if (isUserSave) {
                batch.add(ContentProviderOperation.newDelete(LogContract.CONTENT_URI)
                        .withSelection("task_id=?", new String[]{Integer.toString(taskId)})
                        .build());
            }

            getContentResolver().applyBatch("daily.habits.tracker", batch);
        }

        // Marks stored data as changed in preferences; isSaved then lets handleBackPressed leave
        // without asking.
        AppPreferences.getInstance(this).setDataValueChanged(true);

        isSaved = true;
        navigateBack();
    }
}
