/*
 * Writes the date chosen in a Material date picker into the text field that its owning screen has
 * marked as the target, then clears that mark. Mode 0 targets the filter screen's pickedDateField
 * and any other mode targets the task editing screen's dateTargetInput.
 */
package app.handlers;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import daily.habits.tracker.FilterActivity;
import daily.habits.tracker.TaskUpdateActivity;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

public final class DatePickedCallback implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final SubscriptionBaseActivity owner;
    public final int mode;

    public DatePickedCallback(SubscriptionBaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onPositiveButtonClick(Long dateVal) {
        switch (mode) {
            case 0 -> {
                FilterActivity activity = (FilterActivity) owner;
                // A null target means no field is waiting, so the pick is dropped.
                if (activity.pickedDateField != null) {
                    // The picker's epoch milliseconds are midnight UTC of the picked day, so the date
                    // is taken in UTC.
                    LocalDate date = LocalDateTime.ofInstant(Instant.ofEpochMilli(dateVal), ZoneOffset.UTC).toLocalDate();
                    // SHORT follows the default locale. For example, 86,400,000 ms gives
                    // 1970-01-02, shown as 1/2/70 in a US English locale.
                    activity.pickedDateField.setText(date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)));
                    // Clearing the target means each pick fills at most one field until the screen
                    // sets a new target.
                    activity.pickedDateField = null;
                }
            }
            default -> {
                TaskUpdateActivity activity = (TaskUpdateActivity) owner;
                if (activity.dateTargetInput != null) {
                    // Same UTC conversion and format as mode 0.
                    LocalDate date = LocalDateTime.ofInstant(Instant.ofEpochMilli(dateVal), ZoneOffset.UTC).toLocalDate();
                    activity.dateTargetInput.setText(date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)));
                    activity.dateTargetInput = null;
                }
            }
        }
    }
}
