/*
 * Handles clicks for the task editing screen. It picks one of twelve behaviours from an action id
 * fixed at construction and works directly on the fields, dialogs and setters of the
 * TaskUpdateActivity it holds. Ids 0 to 3 close the save or schedule dialog and either leave
 * through navigateBack or rerun validateInput with different flags. Id 4 applies a new value unit
 * and redraws every goal summary that is set. Ids 5 to 10 read the goal dialog, parse its text by
 * the activity's value type, and store a day, week, month, year, general or once goal, or else
 * show a toast and keep the dialog open. Any other id closes the message dialog.
 */
package app.handlers;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.common.Formats;
import app.common.StringHelpers;

import daily.habits.tracker.R;
import daily.habits.tracker.TaskUpdateActivity;

public final class TaskUpdateClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick. Ids 0 to 10 each have their own action, and every other
     * value, negative ones included, only dismisses messageDialog.
     */
    public final int actionId;
    /**
     * The screen whose public fields, dialogs and setters every branch reads and writes directly;
     * one listener instance serves one action on it.
     */
    public final TaskUpdateActivity activity;

    public TaskUpdateClickListener(TaskUpdateActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Declared once for all branches. sb is rebuilt fresh for each goal suffix, and makeText
        // is assigned on every path that reaches a show call.
        StringBuilder sb;
        double decimalValue;
        int intValue;
        Toast makeText;
        switch (this.actionId) {
            case 0:
                // Case 0 is the only branch that leaves the screen; the save dialog is closed
                // first.
                activity.saveDialog.dismiss();
                // The flag is set before navigateBack runs, so that call already sees it as true.
                activity.isSaved = true;
                activity.navigateBack();
                return;
            case 1:
                // Closes the save dialog and reruns validation instead of leaving; unlike case 0,
                // isSaved is left as it was.
                activity.saveDialog.dismiss();
                activity.validateInput(true, false);
                return;
            case 2:
                activity.scheduleDialog.dismiss();
                // ignoreScheduleWarning is set before validateInput, so this very call already
                // runs with the warning switched off.
                activity.ignoreScheduleWarning = true;
                activity.validateInput(true, false);
                return;
            case 3:
                // Same as case 2 except that the second validateInput argument is true.
                activity.scheduleDialog.dismiss();
                activity.ignoreScheduleWarning = true;
                activity.validateInput(true, true);
                return;
            case 4:
                // The typed unit is stored first because every summary below reads
                // activity.valueUnit. It is also copied into valueUnitNumericInput so both fields
                // show the same text.
                activity.valueUnit = activity.unitDialogInput.getText().toString();
                activity.valueUnitNumericInput.setText(activity.valueUnit);

                // Only periods whose goal is set get a new summary. Their stored condition and
                // value are reused unchanged, so this branch changes only valueUnit and the
                // displayed text.
                if (activity.isDayGoalSet) {
                    TextView textView = activity.dayGoalInput;
                    // The label is the goalConditions entry at the adapter position of the saved
                    // condition id, so the adapter and goalConditions must hold conditions at
                    // matching positions.
                    String label = activity.goalConditions.get(activity.goalConditionAdapter.findPositionOfId(activity.dayGoalCondition)).label;
                    String value = Formats.formatDecimal(activity.dayGoalValue);
                    // An empty unit gives an empty suffix. A unit such as "km" gives the
                    // spec_double_space string followed by "km", which appendStrings then combines
                    // with spec_double_slash and the period's unit string.
                    if (TextUtils.isEmpty(activity.valueUnit))
                        sb = new StringBuilder();
                    else {
                        sb = new StringBuilder();
                        sb.append(activity.getString(R.string.spec_double_space));
                        sb.append(activity.valueUnit);
                    }
                    textView.setText(Formats.goalSummary(activity, label, value, StringHelpers.appendStrings(activity, R.string.spec_double_slash, sb, R.string.task_goal_day_unit)));
                }
                // Week, month, year, general and once below repeat the day step with their own
                // flag, input view, condition, value and unit string. A change to the suffix rule
                // has to be made in all six blocks.
                if (activity.isWeekGoalSet) {
                    TextView textView = activity.weekGoalInput;
                    String label = activity.goalConditions.get(activity.goalConditionAdapter.findPositionOfId(activity.weekGoalCondition)).label;
                    String value = Formats.formatDecimal(activity.weekGoalValue);
                    if (TextUtils.isEmpty(activity.valueUnit))
                        sb = new StringBuilder();
                    else {
                        sb = new StringBuilder();
                        sb.append(activity.getString(R.string.spec_double_space));
                        sb.append(activity.valueUnit);
                    }
                    textView.setText(Formats.goalSummary(activity, label, value, StringHelpers.appendStrings(activity, R.string.spec_double_slash, sb, R.string.task_goal_week_unit)));
                }
                if (activity.isMonthGoalSet) {
                    TextView textView = activity.monthGoalInput;
                    String label = activity.goalConditions.get(activity.goalConditionAdapter.findPositionOfId(activity.monthGoalCondition)).label;
                    String value = Formats.formatDecimal(activity.monthGoalValue);
                    if (TextUtils.isEmpty(activity.valueUnit))
                        sb = new StringBuilder();
                    else {
                        sb = new StringBuilder();
                        sb.append(activity.getString(R.string.spec_double_space));
                        sb.append(activity.valueUnit);
                    }
                    textView.setText(Formats.goalSummary(activity, label, value, StringHelpers.appendStrings(activity, R.string.spec_double_slash, sb, R.string.task_goal_month_unit)));
                }
                if (activity.isYearGoalSet) {
                    TextView textView = activity.yearGoalInput;
                    String label = activity.goalConditions.get(activity.goalConditionAdapter.findPositionOfId(activity.yearGoalCondition)).label;
                    String value = Formats.formatDecimal(activity.yearGoalValue);
                    if (TextUtils.isEmpty(activity.valueUnit))
                        sb = new StringBuilder();
                    else {
                        sb = new StringBuilder();
                        sb.append(activity.getString(R.string.spec_double_space));
                        sb.append(activity.valueUnit);
                    }
                    textView.setText(Formats.goalSummary(activity, label, value, StringHelpers.appendStrings(activity, R.string.spec_double_slash, sb, R.string.task_goal_year_unit)));
                }
                if (activity.isGeneralGoalSet) {
                    TextView textView = activity.generalGoalInput;
                    String label = activity.goalConditions.get(activity.goalConditionAdapter.findPositionOfId(activity.generalGoalCondition)).label;
                    String value = Formats.formatDecimal(activity.generalGoalValue);
                    if (TextUtils.isEmpty(activity.valueUnit))
                        sb = new StringBuilder();
                    else {
                        sb = new StringBuilder();
                        sb.append(activity.getString(R.string.spec_double_space));
                        sb.append(activity.valueUnit);
                    }
                    textView.setText(Formats.goalSummary(activity, label, value, StringHelpers.appendStrings(activity, R.string.spec_double_slash, sb, R.string.task_goal_general_unit)));
                }
                if (activity.isOnceGoalSet) {
                    TextView textView = activity.onceGoalInput;
                    String label = activity.goalConditions.get(activity.goalConditionAdapter.findPositionOfId(activity.onceGoalCondition)).label;
                    String value = Formats.formatDecimal(activity.onceGoalValue);
                    if (TextUtils.isEmpty(activity.valueUnit))
                        sb = new StringBuilder();
                    else {
                        sb = new StringBuilder();
                        sb.append(activity.getString(R.string.spec_double_space));
                        sb.append(activity.valueUnit);
                    }
                    textView.setText(Formats.goalSummary(activity, label, value, StringHelpers.appendStrings(activity, R.string.spec_double_slash, sb, R.string.task_goal_once_unit)));
                }
                // The unit dialog closes only after every set goal's summary has been redrawn.
                activity.unitDialog.dismiss();
                return;
            case 5:
                // When StringHelpers.isBlank reports true, nothing is parsed and the required_fields toast is shown.
                if (StringHelpers.isBlank(activity.goalValueInput))
                    makeText = Toast.makeText(activity, R.string.required_fields, Toast.LENGTH_LONG);
                else {
                    // The value type decides the parser, the shown text and the suffix. A type
                    // other than 0, 1 or 2 returns without a toast and leaves the dialog open.
                    switch (activity.getValueType()) {
                        case 0:
                            // Any negative result is rejected; zero and above are accepted.
                            intValue = Formats.parseWhole(activity.goalValueInput.getText().toString());
                            if (intValue >= 0) {
                                // If parseWhole gives 12, the goal is stored as 12 with the text
                                // "12". Whole-number goals always take
                                // task_value_unit_boolean_format as their unit, not valueUnit.
                                activity.setDayGoal(activity.goalConditionAdapter.getSelectedId(), intValue, String.valueOf(intValue), StringHelpers.appendStrings(activity, R.string.spec_double_slash, new StringBuilder().append(activity.getString(R.string.spec_double_space))
                                        .append(activity.getString(R.string.task_value_unit_boolean_format)), R.string.task_goal_day_unit));
                                // The goal dialog closes only on success. Every failure path below
                                // keeps it open and shows a toast, so the user can correct the
                                // text.
                                activity.goalDialog.dismiss();
                                return;
                            }
                            // Reached only when the parsed value is negative. The break leads to
                            // the single show call after the inner switch.
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        case 1:
                            // Type 1 is also parsed as an int but displayed through Formats.formatTime. Its
                            // suffix is always empty, whatever valueUnit holds.
                            intValue = Formats.parseTime(activity.goalValueInput.getText().toString());
                            if (intValue >= 0) {
                                activity.setDayGoal(activity.goalConditionAdapter.getSelectedId(), intValue, Formats.formatTime(intValue), StringHelpers.appendStrings(activity, R.string.spec_double_slash, new StringBuilder(), R.string.task_goal_day_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        case 2:
                            // A NaN result fails the comparison with 0.0 just as a negative value
                            // does, so it also gets the correct_fields toast.
                            decimalValue = Formats.parseDecimal(activity.goalValueInput.getText().toString());
                            if (decimalValue >= 0.0) {
                                // The condition id is the adapter's current selection, not the
                                // saved dayGoalCondition, so the stored condition follows what the
                                // dialog shows.
                                int condition = activity.goalConditionAdapter.getSelectedId();
                                String valueText = Formats.formatDecimal(decimalValue);
                                // Same suffix rule as in case 4: empty when no unit is set,
                                // otherwise the spec_double_space string followed by valueUnit.
                                if (TextUtils.isEmpty(activity.valueUnit))
                                    sb = new StringBuilder();
                                else {
                                    sb = new StringBuilder();
                                    sb.append(activity.getString(R.string.spec_double_space));
                                    sb.append(activity.valueUnit);
                                }
                                activity.setDayGoal(condition, decimalValue, valueText, StringHelpers.appendStrings(activity, R.string.spec_double_slash, sb, R.string.task_goal_day_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        default:
                            // An unknown value type skips both the setter and the toast; makeText
                            // stays unassigned but is never reached on this path.
                            return;
                    }
                }
                // Shows whichever toast the blank check or a failed parse assigned.
                makeText.show();
                return;
            case 6:
                // Week goal: the same blank check, parsing and formatting as case 5, stored
                // through setWeekGoal with the week unit string.
                if (StringHelpers.isBlank(activity.goalValueInput))
                    makeText = Toast.makeText(activity, R.string.required_fields, Toast.LENGTH_LONG);
                else {
                    switch (activity.getValueType()) {
                        case 0:
                            intValue = Formats.parseWhole(activity.goalValueInput.getText().toString());
                            if (intValue >= 0) {
                                // Whole-number week goals also use task_value_unit_boolean_format
                                // as their unit, whatever valueUnit holds.
                                activity.setWeekGoal(activity.goalConditionAdapter.getSelectedId(), intValue, String.valueOf(intValue), StringHelpers.appendStrings(activity, R.string.spec_double_slash, new StringBuilder().append(activity.getString(R.string.spec_double_space))
                                        .append(activity.getString(R.string.task_value_unit_boolean_format)), R.string.task_goal_week_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        case 1:
                            // Time goals store the int from parseTime while their text comes from
                            // formatTime, so the stored number and the shown text differ in form.
                            intValue = Formats.parseTime(activity.goalValueInput.getText().toString());
                            if (intValue >= 0) {
                                activity.setWeekGoal(activity.goalConditionAdapter.getSelectedId(), intValue, Formats.formatTime(intValue), StringHelpers.appendStrings(activity, R.string.spec_double_slash, new StringBuilder(), R.string.task_goal_week_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        case 2:
                            decimalValue = Formats.parseDecimal(activity.goalValueInput.getText().toString());
                            // Negative and NaN results both fail this check and fall to the
                            // correct_fields toast below.
                            if (decimalValue >= 0.0) {
                                int condition = activity.goalConditionAdapter.getSelectedId();
                                String valueText = Formats.formatDecimal(decimalValue);
                                if (TextUtils.isEmpty(activity.valueUnit))
                                    sb = new StringBuilder();
                                else {
                                    sb = new StringBuilder();
                                    sb.append(activity.getString(R.string.spec_double_space));
                                    sb.append(activity.valueUnit);
                                }
                                // The week summary gets the same slash, spacing and unit treatment
                                // as the day summary, ending in task_goal_week_unit.
                                activity.setWeekGoal(condition, decimalValue, valueText, StringHelpers.appendStrings(activity, R.string.spec_double_slash, sb, R.string.task_goal_week_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        default:
                            return;
                    }
                }
                makeText.show();
                return;
            case 7:
                // Month goal: the same steps as case 5, stored through setMonthGoal with the month
                // unit string.
                if (StringHelpers.isBlank(activity.goalValueInput))
                    makeText = Toast.makeText(activity, R.string.required_fields, Toast.LENGTH_LONG);
                else {
                    switch (activity.getValueType()) {
                        case 0:
                            intValue = Formats.parseWhole(activity.goalValueInput.getText().toString());
                            if (intValue >= 0) {
                                activity.setMonthGoal(activity.goalConditionAdapter.getSelectedId(), intValue, String.valueOf(intValue), StringHelpers.appendStrings(activity, R.string.spec_double_slash, new StringBuilder().append(activity.getString(R.string.spec_double_space))
                                        .append(activity.getString(R.string.task_value_unit_boolean_format)), R.string.task_goal_month_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        case 1:
                            intValue = Formats.parseTime(activity.goalValueInput.getText().toString());
                            if (intValue >= 0) {
                                // As with the other periods, a time goal here carries an empty
                                // suffix whatever valueUnit holds.
                                activity.setMonthGoal(activity.goalConditionAdapter.getSelectedId(), intValue, Formats.formatTime(intValue), StringHelpers.appendStrings(activity, R.string.spec_double_slash, new StringBuilder(), R.string.task_goal_month_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        case 2:
                            decimalValue = Formats.parseDecimal(activity.goalValueInput.getText().toString());
                            if (decimalValue >= 0.0) {
                                int condition = activity.goalConditionAdapter.getSelectedId();
                                String valueText = Formats.formatDecimal(decimalValue);
                                if (TextUtils.isEmpty(activity.valueUnit))
                                    sb = new StringBuilder();
                                else {
                                    sb = new StringBuilder();
                                    sb.append(activity.getString(R.string.spec_double_space));
                                    sb.append(activity.valueUnit);
                                }
                                // The month summary ends in task_goal_month_unit; the value and
                                // suffix are built exactly as in the day branch.
                                activity.setMonthGoal(condition, decimalValue, valueText, StringHelpers.appendStrings(activity, R.string.spec_double_slash, sb, R.string.task_goal_month_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        default:
                            return;
                    }
                }
                makeText.show();
                return;
            case 8:
                // Year goal: the same steps as case 5, stored through setYearGoal with the year
                // unit string.
                if (StringHelpers.isBlank(activity.goalValueInput))
                    makeText = Toast.makeText(activity, R.string.required_fields, Toast.LENGTH_LONG);
                else {
                    switch (activity.getValueType()) {
                        case 0:
                            intValue = Formats.parseWhole(activity.goalValueInput.getText().toString());
                            if (intValue >= 0) {
                                activity.setYearGoal(activity.goalConditionAdapter.getSelectedId(), intValue, String.valueOf(intValue), StringHelpers.appendStrings(activity, R.string.spec_double_slash, new StringBuilder().append(activity.getString(R.string.spec_double_space))
                                        .append(activity.getString(R.string.task_value_unit_boolean_format)), R.string.task_goal_year_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        case 1:
                            intValue = Formats.parseTime(activity.goalValueInput.getText().toString());
                            if (intValue >= 0) {
                                // The stored year value is the int from parseTime; only the text
                                // passed alongside it is formatted.
                                activity.setYearGoal(activity.goalConditionAdapter.getSelectedId(), intValue, Formats.formatTime(intValue), StringHelpers.appendStrings(activity, R.string.spec_double_slash, new StringBuilder(), R.string.task_goal_year_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        case 2:
                            decimalValue = Formats.parseDecimal(activity.goalValueInput.getText().toString());
                            if (decimalValue >= 0.0) {
                                int condition = activity.goalConditionAdapter.getSelectedId();
                                String valueText = Formats.formatDecimal(decimalValue);
                                if (TextUtils.isEmpty(activity.valueUnit))
                                    sb = new StringBuilder();
                                else {
                                    sb = new StringBuilder();
                                    sb.append(activity.getString(R.string.spec_double_space));
                                    sb.append(activity.valueUnit);
                                }
                                // A decimal year goal pairs the formatDecimal text with the
                                // valueUnit suffix, as case 4 later rebuilds it when the unit
                                // changes.
                                activity.setYearGoal(condition, decimalValue, valueText, StringHelpers.appendStrings(activity, R.string.spec_double_slash, sb, R.string.task_goal_year_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        default:
                            return;
                    }
                }
                makeText.show();
                return;
            case 9:
                // General goal: the same steps as case 5, stored through setGeneralGoal with the
                // general unit string.
                if (StringHelpers.isBlank(activity.goalValueInput))
                    makeText = Toast.makeText(activity, R.string.required_fields, Toast.LENGTH_LONG);
                else {
                    switch (activity.getValueType()) {
                        case 0:
                            intValue = Formats.parseWhole(activity.goalValueInput.getText().toString());
                            if (intValue >= 0) {
                                activity.setGeneralGoal(activity.goalConditionAdapter.getSelectedId(), intValue, String.valueOf(intValue), StringHelpers.appendStrings(activity, R.string.spec_double_slash, new StringBuilder().append(activity.getString(R.string.spec_double_space))
                                        .append(activity.getString(R.string.task_value_unit_boolean_format)), R.string.task_goal_general_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        case 1:
                            intValue = Formats.parseTime(activity.goalValueInput.getText().toString());
                            if (intValue >= 0) {
                                // Time general goals, like the other periods, take the
                                // empty-suffix form of appendStrings.
                                activity.setGeneralGoal(activity.goalConditionAdapter.getSelectedId(), intValue, Formats.formatTime(intValue), StringHelpers.appendStrings(activity, R.string.spec_double_slash, new StringBuilder(), R.string.task_goal_general_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        case 2:
                            decimalValue = Formats.parseDecimal(activity.goalValueInput.getText().toString());
                            if (decimalValue >= 0.0) {
                                int condition = activity.goalConditionAdapter.getSelectedId();
                                String valueText = Formats.formatDecimal(decimalValue);
                                if (TextUtils.isEmpty(activity.valueUnit))
                                    sb = new StringBuilder();
                                else {
                                    sb = new StringBuilder();
                                    sb.append(activity.getString(R.string.spec_double_space));
                                    sb.append(activity.valueUnit);
                                }
                                // Only after setGeneralGoal returns is the dialog closed; a failed
                                // parse never reaches this point.
                                activity.setGeneralGoal(condition, decimalValue, valueText, StringHelpers.appendStrings(activity, R.string.spec_double_slash, sb, R.string.task_goal_general_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        default:
                            return;
                    }
                }
                makeText.show();
                return;
            case 10:
                // Once goal: the same steps as case 5, stored through setOnceGoal with the once
                // unit string.
                if (StringHelpers.isBlank(activity.goalValueInput))
                    makeText = Toast.makeText(activity, R.string.required_fields, Toast.LENGTH_LONG);
                else {
                    switch (activity.getValueType()) {
                        case 0:
                            intValue = Formats.parseWhole(activity.goalValueInput.getText().toString());
                            if (intValue >= 0) {
                                activity.setOnceGoal(activity.goalConditionAdapter.getSelectedId(), intValue, String.valueOf(intValue), StringHelpers.appendStrings(activity, R.string.spec_double_slash, new StringBuilder().append(activity.getString(R.string.spec_double_space))
                                        .append(activity.getString(R.string.task_value_unit_boolean_format)), R.string.task_goal_once_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        case 1:
                            intValue = Formats.parseTime(activity.goalValueInput.getText().toString());
                            if (intValue >= 0) {
                                // A zero parseTime result passes the check, so a zero-length time
                                // goal can be stored here.
                                activity.setOnceGoal(activity.goalConditionAdapter.getSelectedId(), intValue, Formats.formatTime(intValue), StringHelpers.appendStrings(activity, R.string.spec_double_slash, new StringBuilder(), R.string.task_goal_once_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        case 2:
                            decimalValue = Formats.parseDecimal(activity.goalValueInput.getText().toString());
                            if (decimalValue >= 0.0) {
                                int condition = activity.goalConditionAdapter.getSelectedId();
                                String valueText = Formats.formatDecimal(decimalValue);
                                if (TextUtils.isEmpty(activity.valueUnit))
                                    sb = new StringBuilder();
                                else {
                                    sb = new StringBuilder();
                                    sb.append(activity.getString(R.string.spec_double_space));
                                    sb.append(activity.valueUnit);
                                }
                                // The once summary uses task_goal_once_unit, the same string case
                                // 4 uses when it redraws the once goal.
                                activity.setOnceGoal(condition, decimalValue, valueText, StringHelpers.appendStrings(activity, R.string.spec_double_slash, sb, R.string.task_goal_once_unit));
                                activity.goalDialog.dismiss();
                                return;
                            }
                            makeText = Toast.makeText(activity, R.string.correct_fields, Toast.LENGTH_LONG);
                            break;
                        default:
                            return;
                    }
                }
                // As in every goal branch, the toast is shown only after blank or invalid input.
                makeText.show();
                return;
            default:
                // Any action id outside 0 to 10 lands here and only closes the message dialog.
                activity.messageDialog.dismiss();
                return;
        }
    }
}
