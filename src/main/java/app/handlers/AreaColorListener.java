package app.handlers;

import android.content.res.ColorStateList;

import daily.habits.tracker.AreaUpdateActivity;

/**
 * Colour listener of the area colour picker: the picked colour tints the dialog's confirm button.
 */
public final class AreaColorListener implements com.skydoves.colorpickerview.listeners.ColorListener {
	public final AreaUpdateActivity activity;

	public AreaColorListener(AreaUpdateActivity areaUpdateActivity) {
		this.activity = areaUpdateActivity;
	}

	@Override
	public final void onColorSelected(int color, boolean fromUser) {
		activity.colorConfirmButton.setIconTint(ColorStateList.valueOf(color));
	}
}
