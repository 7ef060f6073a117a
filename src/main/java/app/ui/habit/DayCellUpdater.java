/*
 * Applies a task's done state to its checkbox and, for valued modes, to its value label, as a
 * Runnable that holds the values captured at construction.
 */
package app.ui.habit;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.common.Formats;

import daily.habits.tracker.R;

public final class DayCellUpdater implements Runnable
{
	public final int mode;
	public final DayFragment owner;
	public final CheckBox checkBox;
	public final TextView label;
	public final String suffix;
	public final boolean checked;
	public final double value;

	public DayCellUpdater(DayFragment parent, CheckBox checkBox, boolean marked, int updateMode, TextView labelView, double labelValue, String valueSuffix)
	{
		owner = parent;
		this.checkBox = checkBox;
		checked = marked;
		mode = updateMode;
		label = labelView;
		value = labelValue;
		suffix = valueSuffix;
	}

	@Override
	public void run()
	{
		// setChecked is called only when the box differs from the wanted state.
		if ((checkBox.isChecked() && !checked) || (!checkBox.isChecked() && checked)) {
			checkBox.setChecked(checked); // set done state
		}
		// Mode 0 touches only the checkbox. Mode 1 shows floor(value) as a time, so 12.7 goes to
		// formatTimeCell(12). Other modes show the decimal and, when set, the suffix after
		// spec_space. An unchecked state hides the label.
		if (mode != 0) {
			// show/hide label
			int labelVisibility = View.VISIBLE;
			if (checked) {
				String s;
				if (mode == 1) {
					s = Formats.formatTimeCell((int) java.lang.Math.floor(value));
				}
				else {
					s = Formats.formatDecimal(value) + (!TextUtils.isEmpty(suffix) ? owner.getString(R.string.spec_space) + suffix : "");
				}
				label.setText(s);
			}
			else {
				labelVisibility = View.GONE;
			}
			label.setVisibility(labelVisibility);
		}
	}
}
