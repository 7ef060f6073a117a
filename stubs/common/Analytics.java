// Stand-in for an internal of the ads SDK (not served): its event reporter; records nothing.
package common;

import android.util.Pair;

public final class Analytics {
    public static void register(Object context) {
    }

    public static void report(Object reporter, String event, Pair... params) {
    }
}
