/*
 * Steps an autocomplete field's selection one item forward or back through its adapter, wrapping
 * at both ends. It then shows the new item's label and stores its index as selectedPosition. Both
 * modes run the same steps.
 */
package app.handlers;

import android.view.View;
import android.widget.AutoCompleteTextView;

import app.habits.ui.SelectItemAdapter;
import app.model.Tag;

public final class SuggestionCycleClickListener implements View.OnClickListener {
    public final AutoCompleteTextView textView;
    public final SelectItemAdapter adapter;
    public final boolean forward;
    public final int mode;

    public SuggestionCycleClickListener(AutoCompleteTextView textView, SelectItemAdapter adapter, boolean forward, int mode) {
        this.mode = mode;
        this.textView = textView;
        this.adapter = adapter;
        this.forward = forward;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                textView.requestFocus();
                int position = adapter.selectedPosition;
                position = forward ? position + 1 : position - 1;
                // With 3 items, going back from 0 gives -1, which wraps to 2, and going forward
                // from 2 gives 3, which wraps to 0. An adapter with no items still ends at index 0
                // and reads items.get(0).
                if (position < 0) position = adapter.getCount() - 1;
                if (position > adapter.getCount() - 1) position = 0;
                textView.setText(((Tag) adapter.items.get(position)).label);
                adapter.selectedPosition = position;
            }
            default -> {
                textView.requestFocus();
                int position = adapter.selectedPosition;
                position = forward ? position + 1 : position - 1;
                if (position < 0) position = adapter.getCount() - 1;
                if (position > adapter.getCount() - 1) position = 0;
                textView.setText(((Tag) adapter.items.get(position)).label);
                adapter.selectedPosition = position;
            }
        }
    }
}
