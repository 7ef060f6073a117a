// Stand-in for an AppCompat menu internal (package-private/restricted in the served appcompat): the action menu presenter's callback, menu and open submenu id; of() reads a toolbar's overflow state.
package menu;

import androidx.appcompat.widget.Toolbar;

public class ActionMenuPresenter {
    public MenuPresenterCallback C;
    public MenuBuilder A;
    public int W;
    public Toolbar toolbar;

    public static ActionMenuPresenter of(Toolbar toolbar) {
        ActionMenuPresenter presenter = new ActionMenuPresenter();
        presenter.toolbar = toolbar;
        return presenter;
    }

    /** Whether the overflow menu is showing. */
    public boolean i() {
        return toolbar != null && toolbar.isOverflowMenuShowing();
    }
}
