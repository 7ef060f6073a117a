// Stand-in for an AppCompat window-delegate internal (package-private in the served appcompat): the action mode callback.
package app.mode;

import android.view.MenuItem;

import app.menu.PanelMenu;

public interface ModeCallback {
    boolean onCreateMode(ModeSession session, PanelMenu menu);

    boolean onModeItemClicked(ModeSession session, MenuItem item);

    boolean onPrepareMode(ModeSession session, PanelMenu menu);

    void onDestroyMode(ModeSession session);
}
