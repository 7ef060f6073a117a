// Stand-in for a Material navigation-view internal (private in the served material): the navigation view with its menu presenter.
package navigation;

import android.content.Context;

public class NavigationView extends InsetsNavigationView {
    public ScrimDelegate G;

    public NavigationView(Context context) {
        super(context);
    }
}
