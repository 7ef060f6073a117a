/*
 * Handles a tap on one MainActivity drawer item, chosen by itemId when the listener is built. The
 * tap first closes the drawer, then takes exactly one branch: four ids start a list or settings
 * activity by explicit intent, three hand off to MainActivity static helpers, the share id opens a
 * text chooser, and every other id opens PremiumActivity with an event type.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import daily.habits.tracker.AreaListActivity;
import daily.habits.tracker.GoalListActivity;
import daily.habits.tracker.MainActivity;
import daily.habits.tracker.PremiumActivity;
import daily.habits.tracker.R;
import daily.habits.tracker.ResultListActivity;
import daily.habits.tracker.settings.SettingsActivity;

/**
 * Click on a navigation-drawer item of MainActivity (mode 2): closes the drawer and opens what
 * the item with id itemId stands for.
 */
public final class DrawerItemClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int itemId;
    public final int mode;

    public DrawerItemClickListener(MainActivity activity, int itemId, int mode) {
        this.activity = activity;
        this.itemId = itemId;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        MainActivity activity = this.activity;
        // Closing comes before the branch so the drawer is shut whichever screen opens, including
        // the helper calls.
        activity.drawerLayout.closeDrawers();
        if (itemId == R.id.drawer_item_task_goals) {
            activity.startActivity(new Intent(activity.getApplicationContext(), GoalListActivity.class));
        } else if (itemId == R.id.drawer_item_task_history) {
            activity.startActivity(new Intent(activity.getApplicationContext(), ResultListActivity.class));
        } else if (itemId == R.id.drawer_item_task_list) {
            activity.startActivity(new Intent(activity.getApplicationContext(), AreaListActivity.class));
        } else if (itemId == R.id.drawer_item_settings) {
            activity.startActivity(new Intent(activity.getApplicationContext(), SettingsActivity.class));
        } else if (itemId == R.id.drawer_item_email) {
            MainActivity.openMessagesScreen(activity);
        } else if (itemId == R.id.drawer_item_report) {
            MainActivity.openSendScreen(activity);
        } else if (itemId == R.id.drawer_item_share) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            // The shared text is the link_http string with the app's package name filled in.
            intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.link_http, activity.getPackageName()));
            // A chooser with a null title lets the user pick the receiving app each time.
            activity.startActivity(Intent.createChooser(intent, null));
        } else if (itemId == R.id.drawer_item_rate) {
            MainActivity.openMarketPage(activity);
        } else {
            // drawer_item_pro and drawer_item_noads
            Intent intent = new Intent(activity.getApplicationContext(), PremiumActivity.class);
            // Any id that is not drawer_item_pro, including an id no branch names, sends
            // drawer_noads.
            intent.putExtra("event_type", itemId == R.id.drawer_item_pro ? "drawer_pro" : "drawer_noads");
            activity.startActivity(intent);
        }
    }
}
