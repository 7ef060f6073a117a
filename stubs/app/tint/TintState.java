// Stand-in for AppCompat's tint state internal (not accessible): the tint list and current state set.
package app.tint;

import android.content.res.ColorStateList;

public class TintState {
    public ColorStateList tintList;
    public int[] stateSet;
}
