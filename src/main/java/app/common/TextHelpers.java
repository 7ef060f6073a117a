package app.common;

import android.content.Context;

/** The app's text helpers used by the send and task-limit screens. */
public final class TextHelpers {

    /** A hint text with its first letter capitalised, as Formats.capitalize does. */
    public static CharSequence normalize(String text) {
        return Formats.capitalize(text);
    }

    /** Shows the string as a short toast. */
    public static void showToast(Context context, int stringRes) {
        Formats.showToast(context, stringRes);
    }
}
