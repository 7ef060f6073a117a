/*
 * Shifts the date in a text field by one day on each click, on the filter screen (action 0) or the
 * task edit screen (any other action). It reads the field's short localized date, moves it forward
 * or back depending on forward, and writes it back in the same style. A blank or unreadable field
 * is set to today instead.
 */
package app.handlers;

import android.view.View;

import app.common.Formats;
import app.common.StringHelpers;
import com.google.android.material.textfield.TextInputEditText;

import daily.habits.tracker.FilterActivity;
import daily.habits.tracker.TaskUpdateActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

public final class DateFieldClickListener implements View.OnClickListener {
    public final int action;
    public final SubscriptionBaseActivity activity;
    public final TextInputEditText textField;
    /**
     * True adds a day, false subtracts one.
     */
    public final boolean forward;

    public DateFieldClickListener(SubscriptionBaseActivity activity, TextInputEditText textField, boolean forward, int action) {
        this.action = action;
        this.activity = activity;
        this.textField = textField;
        this.forward = forward;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                FilterActivity filterActivity = (FilterActivity) this.activity;
                // The flag is true only while requestFocus runs, so anything run synchronously by
                // that call sees it set. It is cleared again before the text is changed below.
                filterActivity.nameEdited = true;
                this.textField.requestFocus();
                filterActivity.nameEdited = false;

                String dateText;
                if (!StringHelpers.isBlank(textField)) {
                    // Converts the shown text to yyyy-MM-dd. A null result, like a parse exception
                    // below, falls through to today's date.
                    String correctDate = Formats.shortDateToDb(this.textField.getText().toString());
                    if (correctDate != null) {
                        try {
                            LocalDate date = LocalDate.parse(correctDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                            // plusDays and minusDays roll over month and year ends; for example,
                            // the last day of a month plus one becomes the first of the next.
                            if (forward) {
                                date = date.plusDays(1);
                            } else {
                                date = date.minusDays(1);
                            }
                            dateText = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
                            this.textField.setText(dateText);
                            // Returns here so that the fallback to today below runs only when the
                            // field was blank or its text could not be read.
                            return;
                        } catch (Exception ignored) {
                        }
                    }
                }
                // LocalDate.now uses the device's default time zone, and the localized formatter
                // uses the default locale.
                LocalDate date = LocalDate.now();
                dateText = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
                this.textField.setText(dateText);
                break;
            }
            default: {
                // Follows the same steps as the branch above, but toggles TaskUpdateActivity's
                // nameChanged flag instead.
                TaskUpdateActivity updateActivity = (TaskUpdateActivity) this.activity;
                updateActivity.nameChanged = true;
                this.textField.requestFocus();
                updateActivity.nameChanged = false;

                String dateText2;
                if (!StringHelpers.isBlank(textField)) {
                    String correctDate = Formats.shortDateToDb(this.textField.getText().toString());
                    if (correctDate != null) {
                        try {
                            LocalDate date = LocalDate.parse(correctDate, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                            if (forward) {
                                date = date.plusDays(1);
                            } else {
                                date = date.minusDays(1);
                            }
                            dateText2 = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
                            this.textField.setText(dateText2);
                            return;
                        } catch (Exception ignored) {
                        }
                    }
                }
                LocalDate date = LocalDate.now();
                dateText2 = date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
                this.textField.setText(dateText2);
                break;
            }
        }
    }
}
