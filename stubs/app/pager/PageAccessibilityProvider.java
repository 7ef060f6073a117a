// Stand-in for a ViewPager2 accessibility internal (private in the served viewpager2): the pager it moves.
package app.pager;

import androidx.viewpager2.widget.ViewPager2;

public class PageAccessibilityProvider {
    public ViewPager2 viewPager;
}
