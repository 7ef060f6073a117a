package app.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

/** The app's string helpers. */
public final class StringHelpers {

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }

    public static String concatenate(String a, String b) {
        return a + b;
    }

    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    public static StringBuilder builder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** sb followed by the strings resA and resB, e.g. a goal's unit and period suffix. */
    public static String appendStrings(Context context, int resA, StringBuilder sb, int resB) {
        return sb.append(context.getString(resA)).append(context.getString(resB)).toString();
    }

    /** The wall-clock time in milliseconds. */
    public static long now() {
        return AppUtils.currentTime();
    }

    /** Whether the field holds no text (blanks count as none). */
    public static boolean isBlank(EditText field) {
        return TextUtils.isEmpty(field.getText().toString().trim());
    }
}
