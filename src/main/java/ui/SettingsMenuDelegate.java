/*
 * Puts three callbacks on one object: circular reveal animations for showcase views, a menu
 * callback that handles no item, and the summary text for the calendar preference. Only
 * provideSummary uses host, which it needs to be the settings activity passed to the one-argument
 * constructor.
 */
package ui;

import android.animation.Animator;
import android.graphics.Point;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.preference.Preference;

import daily.habits.tracker.R;
import daily.habits.tracker.settings.SettingsActivity;

import app.ui.MultiHolder;
import androidx.appcompat.view.menu.MenuBuilder;
import app.sdk.core.TaskRouter;
import settings.handlers.AppPreferences;
import showcase.RevealAnimation;
import showcase.RevealListener;
import showcase.ShowCaseView;

public final class SettingsMenuDelegate implements MenuBuilder.Callback, Preference.SummaryProvider<Preference>, RevealAnimation<MultiHolder, TaskRouter> {
	
	public final Object host;
	
	public SettingsMenuDelegate() {
	
		// The no-argument form stores an interpolator as host, which provideSummary cannot cast to
		// SettingsActivity.
		host = new AccelerateDecelerateInterpolator();
		
	}
	
	public SettingsMenuDelegate(final Object host) {
	
		this.host = host;
	
	}
	
	@Override
	public void revealFromPoint(final ShowCaseView service, final Point point, final long duration,
			final MultiHolder holder) {
			
		// Grows the circle from radius 0 at the point to the view's longer side, e.g. a 1080x1920
		// view ends at radius 1920.
		final Animator animator = ViewAnimationUtils.createCircularReveal(service, point.x, point.y, 0, (service.getWidth() > service.getHeight()) ? service.getWidth() : service.getHeight());
		animator.setDuration(duration).addListener(new RevealListener(holder, 0));
		animator.start();
			
	}

	@Override
	public void revealFromView(final View view, final Point point, final long duration, final TaskRouter router) {
			
		// Runs the reverse of revealFromPoint, shrinking from the longer side down to radius 0.
		final Animator animator = ViewAnimationUtils.createCircularReveal(view, point.x, point.y, (view.getWidth() > view.getHeight()) ? view.getWidth() : view.getHeight(), 0);
		animator.setDuration(duration).addListener(new RevealListener(router, 1));
		animator.start();
		
	}

	@Override
	public boolean onMenuItemSelected(final MenuBuilder menu, final MenuItem item) {
		
		// Returning false reports the item as not handled, so other handlers still get it.
		return false;
		
	}

	@Override
	public void onMenuModeChange(final MenuBuilder menu) {}

	@Override
	public CharSequence provideSummary(final Preference preference) {
		
		// host must be a SettingsActivity here; any other object makes this cast throw
		// ClassCastException.
		final SettingsActivity ACTIVITY_REF = (SettingsActivity)host;
		
		// A stored calendar type of 1, which is also the default when none is saved, selects the
		// month-on text; any other value, e.g. 0, selects month-off.
		return ACTIVITY_REF.getString(AppPreferences.getInstance(ACTIVITY_REF).prefs.getInt("PREF_CALENDAR_TYPE", 1) != 1
				? R.string.pref_calendar_month_off
				: R.string.pref_calendar_month_on);
		
	}
	
}
