// Stand-in for a Firebase Analytics internal (not served): checks that filter text is a plain decimal number.
package app.analytics;

import java.util.regex.Pattern;

public final class MeasurementUtils {

    private static final Pattern NUMBER = Pattern.compile("[+-]?(\\d+(\\.\\d*)?|\\.\\d+)");

    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }
}
