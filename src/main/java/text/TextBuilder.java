// The app's own optimizer-made string helper: appends the last two parts and returns the text.
package text;

public final class TextBuilder {
    public static String finish(StringBuilder sb, String value, String end) {
        return sb.append(value).append(end).toString();
    }
}
