// Stand-in for AndroidX ViewCompat's internal map of view animators (private there).
package core;

import java.util.WeakHashMap;

public final class ViewSupport {
    public static WeakHashMap animatorMap;
}
