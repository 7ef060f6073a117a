/*
 * Steps a whole number in a text field up or down by one on each click, keeping it within min and
 * max.
 */
package app.handlers;

import android.view.View;

import app.common.Formats;
import com.google.android.material.textfield.TextInputEditText;

public final class StepperClickListener implements View.OnClickListener {
    public final TextInputEditText editText;
    public final int min;
    public final int max;
    public final boolean increment;

    public StepperClickListener(TextInputEditText editText, int min, int max, boolean increment) {
        this.editText = editText;
        this.min = min;
        this.max = max;
        this.increment = increment;
    }

    @Override
    public final void onClick(View v) {
        editText.requestFocus();
        int value = Formats.parseWhole((editText.getText().toString()));
        // Out-of-range text snaps to the nearer bound without stepping; in-range text steps and is
        // capped. With a range of 1 to 10, 0 becomes 1, 15 becomes 10, 10 stays 10 on increment,
        // and 5 becomes 4 on decrement.
        String newValue = value < min ? Integer.toString(min) : (value > max ? Integer
                .toString(max) : Integer.toString((increment) ? Math.min(++value, max) : Math
                .max(--value, min)));
        editText.setText(newValue);
        // Moves the cursor to the end of the new text.
        editText.setSelection(editText.getText().length());
    }
}
