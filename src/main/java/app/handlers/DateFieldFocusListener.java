/*
 * Opens a date picker when one of the owning screen's date fields gains focus. Mode 0 serves the
 * filter screen and any other mode serves the task editing screen. A flag on the owner can
 * suppress the picker for one focus gain.
 */
package app.handlers;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import daily.habits.tracker.FilterActivity;
import daily.habits.tracker.TaskUpdateActivity;

public final class DateFieldFocusListener implements View.OnFocusChangeListener {
    public final SubscriptionBaseActivity owner;
    public final TextInputEditText text;
    /**
     * 0 casts owner to FilterActivity and every other value casts it to TaskUpdateActivity, so an
     * owner of the wrong type throws ClassCastException on the first focus gain.
     */
    public final int mode;

    public DateFieldFocusListener(SubscriptionBaseActivity owner, TextInputEditText text, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.text = text;
    }

    @Override
    public final void onFocusChange(View view, boolean val) {
        switch (mode) {
            case 0 -> {
                if (val) {
                    FilterActivity filterActivity = (FilterActivity) owner;
                    // A set nameEdited skips this one picker and is then cleared, so the next
                    // focus gain opens it again. Losing focus leaves the flag unchanged.
                    if (!filterActivity.nameEdited) FilterActivity.showDatePicker(filterActivity, this.text);
                    filterActivity.nameEdited = false;
                }
            }
            default -> {
                if (val) {
                    TaskUpdateActivity updateActivity = (TaskUpdateActivity) owner;
                    if (!updateActivity.nameChanged) TaskUpdateActivity.showDatePicker(updateActivity, this.text);
                    updateActivity.nameChanged = false;
                }
            }
        }
    }
}
