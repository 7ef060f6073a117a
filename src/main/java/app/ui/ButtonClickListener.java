package app.ui;

import android.view.View;

import org.greenrobot.eventbus.EventBus;

import app.handlers.SubscriptionBaseActivity;
import app.ui.habit.DayFragment;
import events.DateSelectEvent;

/**
 * Button clicks by mode: 7 a day page's "add result" button posts DateSelectEvent with the page's
 * date and tasks; 9 a toolbar's back arrow goes back.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final int mode;
    public final Object host;

    public ButtonClickListener(int mode, Object host) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 7: {
                DayFragment fragment = (DayFragment) host;
                EventBus.getDefault().post(new DateSelectEvent(fragment.currentDate, fragment.taskById));
                return;
            }
            default:
                ((SubscriptionBaseActivity) host).navigateBack();
        }
    }
}
