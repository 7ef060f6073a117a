package app.handlers;

import daily.habits.tracker.AreaUpdateActivity;

/**
 * Keeps a reference to AreaUpdateActivity for AreaActivityListener; it declares no methods.
 */
public final class AreaActivityHolder implements callbacks.AreaActivityListener {
	public final AreaUpdateActivity activity;

	public AreaActivityHolder(AreaUpdateActivity areaUpdateActivity) {
		this.activity = areaUpdateActivity;
	}
}
