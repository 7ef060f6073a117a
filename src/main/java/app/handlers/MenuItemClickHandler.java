/*
 * Handles toolbar menu clicks for two screens by the type given at construction, and can also hold
 * a readiness check. Type 3 finishes the premium screen back to the main activity on the close
 * item; any other type deletes or saves on the task edit screen. The Context constructor sets type
 * 0 and stores a readiness check from the service component, which isReady then asks.
 */
package app.handlers;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import daily.habits.tracker.PremiumActivity;
import daily.habits.tracker.R;
import daily.habits.tracker.TaskUpdateActivity;

import consent.Provider;
import services.ReadinessCheck;
import services.ServiceComponent;

public final class MenuItemClickHandler implements Toolbar.OnMenuItemClickListener {
    public static MenuItemClickHandler instance;
    public final int type;
    public final Object target;

    public MenuItemClickHandler(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Works only on instances from the Context constructor; with another target the cast fails.
     */
    public final boolean isReady() {
        return ((ReadinessCheck) this.target).isReady();
    }

    @Override // androidx.appcompat.widget.Toolbar.OnMenuItemClickListener
    public final boolean onMenuItemClick(MenuItem menuItem) {
        switch (this.type) {
            case 3:
                if (menuItem.getItemId() != R.id.action_close) return false;
                ((PremiumActivity) this.target).finishToMainActivity();
                // Even a handled close click returns false, so it is not reported as consumed.
                return false;
            default:
                switch (menuItem.getItemId()) {
                    case R.id.action_item_delete:
                        TaskUpdateActivity taskUpdateActivity = (TaskUpdateActivity) this.target;
                        // Repeated taps while the dialog is open do nothing.
                        if (!taskUpdateActivity.deleteDialog.isShowing()) taskUpdateActivity.deleteDialog.show();
                        return true;
                    case R.id.action_item_save:
                        ((TaskUpdateActivity) this.target).validateInput(true, false);
                        return true;
                    default:
                        return false;
                }
        }
    }

    public MenuItemClickHandler(Context context) {
        this.type = 0;
        this.target = (ReadinessCheck) ((Provider) ServiceComponent.from(context).readinessProvider).get();
    }
}
