/*
 * Static string helpers. w returns the first index at or after startIndex where other occurs in
 * receiver, optionally ignoring case, or -1 if there is none. A case-sensitive search on a String
 * goes straight to String.indexOf, while every other case scans each candidate position in turn. x
 * keeps only the text after the last dot of a string.
 */
package x8;

public abstract class c_2 extends b_2 {
    /**
     * For example, w("Backup.CSV", "csv", 0, true) takes the String branch, tries positions from 0
     * upward and returns 7, where regionMatches ignoring case first succeeds.
     */
    public static final int w(CharSequence receiver, String other, int startIndex, boolean ignoreCase) {
        if (!ignoreCase && receiver instanceof String) {
            startIndex = ((String) receiver).indexOf(other, startIndex);
        } else {
            int length = receiver.length();
            // A negative start is clamped to 0. A start past the end gives an empty range with
            // step 1, so both loops are skipped and -1 is returned.
            startIndex = startIndex < 0 ? 0 : startIndex;
            int receiverLength;
            kotlin.ranges.IntProgression indices = new kotlin.ranges.IntRange(startIndex, length > (receiverLength = receiver.length()) ? receiverLength : length);
            boolean isString = receiver instanceof String;
            int step = indices.getStep();
            int last = indices.getLast();
            if (isString) {
                if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                    while (true) {
                        String string = (String) receiver;
                        int otherLength = other.length();
                        // regionMatches returns false when the window would run past the end of
                        // the string, so positions near the end fail instead of throwing.
                        if (!ignoreCase
                                ? other.regionMatches(0, string, startIndex, otherLength)
                                : other.regionMatches(ignoreCase, 0, string, startIndex, otherLength)) {
                            return startIndex;
                        }
                        if (startIndex == last) {
                            break;
                        }
                        startIndex += step;
                    }
                }
            } else if (step > 0 && startIndex <= last || step < 0 && last <= startIndex) {
                while (true) {
                    int otherLength = other.length();
                    int matches;
                    regionCheck: {
                        // Positions where other would overrun receiver fail here without reading
                        // any chars.
                        if (startIndex >= 0 && other.length() - otherLength >= 0 && startIndex <= receiver.length() - otherLength) {
                            int offset = 0;
                            while (true) {
                                matches = 1;
                                if (offset >= otherLength) {
                                    // Leaving the labelled block with matches still 1 means every
                                    // char of other matched.
                                    break regionCheck;
                                }
                                char otherChar = other.charAt(0 + offset);
                                char receiverChar = receiver.charAt(startIndex + offset);
                                if (otherChar != receiverChar) {
                                    if (ignoreCase) {
                                        char otherUpper = Character.toUpperCase(otherChar);
                                        char receiverUpper = Character.toUpperCase(receiverChar);
                                        // Chars count as equal ignoring case when their upper
                                        // cases agree, or when the lower cases of those upper
                                        // cases agree.
                                        if (otherUpper != receiverUpper && Character.toLowerCase(otherUpper)
                                                != Character.toLowerCase(receiverUpper)) {
                                            matches = 0;
                                        }
                                    } else {
                                        matches = 0;
                                    }
                                }
                                if (matches == 0) {
                                    break;
                                }
                                offset++;
                            }
                        }
                        // Reached after a mismatch or a failed bounds check, and marks this
                        // position as no match.
                        matches = 0;
                    }
                    if (matches != 0) {
                        return startIndex;
                    }
                    if (startIndex == last) {
                        break;
                    }
                    startIndex += step;
                }
            }
            // No position matched in either scan, so the result is -1.
            startIndex = -1;
        }
        return startIndex;
    }

    public static String x(String str) {
        // 46 is '.'; returns the part after the last dot, or the whole string if there is none
        int lastIndexOf = str.lastIndexOf(46, str.length() - 1);
        if (lastIndexOf != -1) {
            // Steps past the dot: x("app.backup.Task") finds the dot at 10 and returns "Task", and
            // a trailing dot yields an empty string.
            lastIndexOf++;
            str = str.substring(lastIndexOf, str.length());
        }
        return str;
    }
}
