// Stand-in for an AndroidX drawable wrapper internal (not accessible): a drawable wrapping another.
package graphics;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;

public class WrappedDrawable extends DrawableWrapper {
    public WrappedDrawable(Drawable drawable) {
        super(drawable);
    }
}
