/*
 * Click handler for the main screen's drawer button, rate dialog, notification dialog and floating
 * action menu, one instance per control, with the action code choosing the branch. The rate dialog
 * answers either clear the PREF_IS_RATE_DIALOG flag or store the current time under
 * PREF_REMIND_RATE_INTERVAL. Menu entries start their screen and then toggle the menu.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import daily.habits.tracker.AreaListActivity;
import daily.habits.tracker.GoalListActivity;
import daily.habits.tracker.MainActivity;
import daily.habits.tracker.PremiumActivity;
import daily.habits.tracker.ResultListActivity;
import daily.habits.tracker.messages.MessageActivity;
import settings.handlers.AppPreferences;

import java.util.Date;

public final class MainDrawerClickListener implements android.view.View.OnClickListener {
	public final int action;

	public final MainActivity activity;

	public MainDrawerClickListener(MainActivity mainActivity, int action) {
		this.action = action;
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(View view) {
		MainActivity mainActivity = this.activity;
		switch (action) {
		case 0: {
            // the start drawer is the drawer layout's second child
            View drawerView = mainActivity.drawerLayout.getChildAt(1);
            
            if (drawerView != null) {
                mainActivity.drawerLayout.openDrawer(drawerView);
                return;
            } else {
                // If that child is missing, the click throws IllegalArgumentException naming the
                // START gravity.
                throw new IllegalArgumentException("No drawer view found with gravity " + android.view.Gravity.toString(android.view.Gravity.START));
            }
		}
		case 1:
			mainActivity.rateDialog.dismiss();
			MainActivity.openMarketPage(mainActivity);
			return;
		case 2:
			mainActivity.rateDialog.dismiss();
			AppPreferences.getInstance(mainActivity).clearFlag("PREF_IS_RATE_DIALOG");
			MainActivity.openSendScreen(mainActivity);
			return;
		// Stores the current time in milliseconds under PREF_REMIND_RATE_INTERVAL and leaves the
		// rate flag as it is.
		case 3:
			mainActivity.rateDialog.dismiss();
			AppPreferences.getInstance(mainActivity).prefs.edit().putLong("PREF_REMIND_RATE_INTERVAL", new Date().getTime()).apply();
			return;
		// Dismisses the dialog and clears the rate flag, like case 2 but without opening the send
		// screen.
		case 4:
			mainActivity.rateDialog.dismiss();
			AppPreferences.getInstance(mainActivity).clearFlag("PREF_IS_RATE_DIALOG");
			return;
		// Opens MessageActivity with id 3, then dismisses the notification dialog.
		case 5: {
					Intent intent = new Intent(mainActivity.getApplicationContext(), MessageActivity.class);
					intent.putExtra("id", 3);
					mainActivity.startActivity(intent);
					mainActivity.notificationDialog.dismiss();
			return;
		}
		case 6:
			MainActivity.toggleFabMenu(mainActivity);
			return;
		case 7: {
                	Intent intent2 = new Intent(mainActivity.getApplicationContext(), PremiumActivity.class);
                	intent2.putExtra("event_type", "fab_unlimited");
                	mainActivity.startActivity(intent2);
                	MainActivity.toggleFabMenu(mainActivity);
			return;
		}
		case 8: {
			mainActivity.startActivity(new Intent(mainActivity.getApplicationContext(), GoalListActivity.class));
			MainActivity.toggleFabMenu(mainActivity);
			return;
		}
		case 9: {
			mainActivity.startActivity(new Intent(mainActivity.getApplicationContext(), ResultListActivity.class));
			MainActivity.toggleFabMenu(mainActivity);
			return;
		}
		case 10: {
			mainActivity.startActivity(new Intent(mainActivity.getApplicationContext(), AreaListActivity.class));
			MainActivity.toggleFabMenu(mainActivity);
			return;
		}
		// Any other code, including negative ones, shows the loading state and then loads
		// purchases.
		default: {
			mainActivity.showLoadingState();
			mainActivity.loadPurchases();
			return;
		}
		}
	}
}
