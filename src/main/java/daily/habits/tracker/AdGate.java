package daily.habits.tracker;

import app.handlers.MenuItemClickHandler;

/** The ad switch: ads may be requested once the consent state allows it. */
public final class AdGate {

    public static boolean isEnabled() {
        return MenuItemClickHandler.instance.isReady();
    }
}
