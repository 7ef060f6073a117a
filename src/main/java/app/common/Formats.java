package app.common;

import android.content.Context;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.temporal.ChronoUnit;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.Locale;

import daily.habits.tracker.R;

/**
 * The app's helpers for dates, numbers and display texts.
 * Calendar pages count from the base date: week pages in whole weeks, month pages in calendar
 * months, and a page's grid starts on the locale's first day of the week.
 */
public final class Formats {

    /** Time stamp of a backup file name, Backup_&lt;stamp&gt;.csv. */
    private static final DateTimeFormatter BACKUP_STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd_HH-mm-ss");

    private static final DateTimeFormatter DB_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    /** Parses the time stamp of a backup file name; null when it is not one. */
    public static LocalDateTime parseBackupStamp(String text) {
        try {
            return LocalDateTime.parse(text, BACKUP_STAMP);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The time stamp for a backup file name; parseBackupStamp parses it back. */
    public static String backupStamp(LocalDateTime dateTime) {
        return dateTime.format(BACKUP_STAMP);
    }

    /** Capitalises the first letter. */
    public static String capitalize(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }
        return text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /** Capitalises the first letter of a label or hint, as capitalize does. */
    public static String capitalizeLabel(String text) {
        return capitalize(text);
    }

    /** Parses a decimal typed in the user's locale; -1 when it is not a number. */
    public static double parseDecimal(String text) {
        ParsePosition position = new ParsePosition(0);
        String trimmed = text.trim();
        Number number = NumberFormat.getInstance().parse(trimmed, position);
        if (number == null || position.getIndex() != trimmed.length()) {
            return -1.0d;
        }
        return number.doubleValue();
    }

    /** Formats a decimal for display and editing: locale separator, no grouping, no trailing zeros. */
    public static String formatDecimal(double value) {
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        format.setMaximumFractionDigits(2);
        return format.format(value);
    }

    /** Parses a whole number; -1 when it is not one. */
    public static int parseWhole(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Parses a time value "H:MM" to minutes; -1 when it is not one. */
    public static int parseTime(String text) {
        String[] parts = text.trim().split(":");
        if (parts.length != 2) {
            return -1;
        }
        int hours = parseWhole(parts[0]);
        int minutes = parseWhole(parts[1]);
        if (hours < 0 || minutes < 0 || minutes > 59) {
            return -1;
        }
        return hours * 60 + minutes;
    }

    /** Formats minutes as a time value "H:MM", the form parseTime reads. */
    public static String formatTime(int minutes) {
        return String.format(Locale.ROOT, "%d:%02d", minutes / 60, minutes % 60);
    }

    /** Formats minutes for a list cell, as formatTime does. */
    public static String formatTimeCell(int minutes) {
        return formatTime(minutes);
    }

    /** The colour as "#RRGGBB". */
    public static String colorHex(int color) {
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }

    /** Progress text "a/b". */
    public static String progressText(Context context, int a, int b) {
        return String.format(locale(context), "%d/%d", a, b);
    }

    /** Done count against the planned total of a task with an end date, "done/total". */
    public static String doneOfTotal(int done, Context context, String total) {
        return String.format(locale(context), "%d/%s", done, total);
    }

    /** Goal summary: condition, value and unit text (the unit text brings its own separators). */
    public static String goalSummary(Context context, String condition, String value, String unit) {
        return condition + context.getString(R.string.spec_space) + value + unit;
    }

    /**
     * Human-readable schedule of a task (encoding as in Reminder.occursOn): patternSize 1 daily
     * (once when it ends on its start), 7 week days, other sizes every N days or active days of
     * an N-day cycle, 0 "day;weekday;monthStep" in the month. weekStart orders the week days.
     */
    public static String scheduleText(Context context, LocalDate start, LocalDate end, int patternSize, ArrayList<String> pattern, LocalDate weekStart) {
        String startText = start.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
        if (patternSize == 1 && start.equals(end)) {
            return context.getString(R.string.schedule_once, startText);
        }
        String rule;
        if (patternSize == 1) {
            rule = context.getString(R.string.schedule_daily);
        } else if (patternSize == 7) {
            ArrayList<DayOfWeek> days = new ArrayList<>();
            for (String part : pattern) {
                days.add(start.plusDays(Integer.parseInt(part) - 1).getDayOfWeek());
            }
            StringBuilder names = new StringBuilder();
            for (int i = 0; i < 7; i++) {
                LocalDate day = weekStart.plusDays(i);
                if (days.contains(day.getDayOfWeek())) {
                    names.append(names.length() > 0 ? ", " : "").append(day.format(DateTimeFormatter.ofPattern("EEE", locale(context))));
                }
            }
            rule = context.getString(R.string.schedule_week_days, names.toString());
        } else if (patternSize > 1) {
            rule = pattern.size() == 1 && "1".equals(pattern.get(0))
                    ? context.getString(R.string.schedule_every_days, patternSize)
                    : context.getString(R.string.schedule_pattern, TextUtils.join(", ", pattern), patternSize);
        } else {
            int day = Integer.parseInt(pattern.get(0));
            int weekDay = Integer.parseInt(pattern.get(1));
            int months = Integer.parseInt(pattern.get(2));
            String weekDayName = weekDay > 0 ? DayOfWeek.of(weekDay).getDisplayName(java.time.format.TextStyle.FULL, locale(context)) : null;
            if (day > 0) {
                rule = weekDay > 0
                        ? context.getString(R.string.schedule_month_week_day, weekDayName, day, months)
                        : context.getString(R.string.schedule_month_day, day, months);
            } else {
                rule = weekDay > 0
                        ? context.getString(R.string.schedule_month_last_week_day, weekDayName, months)
                        : context.getString(R.string.schedule_month_last_day, months);
            }
        }
        if (end == null) {
            return context.getString(R.string.schedule_from, rule, startText);
        }
        return context.getString(R.string.schedule_range, rule, startText, end.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)));
    }

    /** Localized SHORT date text to "yyyy-MM-dd"; null when it is not a date. */
    public static String shortDateToDb(String text) {
        try {
            return LocalDate.parse(text.trim(), DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT)).format(DB_DATE);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** "yyyy-MM-dd" to the localized SHORT date text that shortDateToDb reads. */
    public static String dbDateToShort(String date) {
        return LocalDate.parse(date, DB_DATE).format(DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT));
    }

    /** Whole days from a to b. */
    public static int daysBetween(LocalDate a, LocalDate b) {
        return (int) ChronoUnit.DAYS.between(a, b);
    }

    /** Calendar months from a's month to b's month. */
    public static int monthsBetween(LocalDate a, LocalDate b) {
        return (int) ChronoUnit.MONTHS.between(YearMonth.from(a), YearMonth.from(b));
    }

    /** Month pager offset of d from base (calendar months). */
    public static int monthPageOffset(LocalDate base, LocalDate d) {
        return monthsBetween(base, d);
    }

    /** Week pager offset of d from base: whole weeks between the weeks holding them. */
    public static int weekPageOffset(LocalDate base, LocalDate d, Context context) {
        return daysBetween(base.minusDays(weekdayIndex(context, base)), d.minusDays(weekdayIndex(context, d))) / 7;
    }

    /** Index of d in its week row, counted from the locale's first day of the week. */
    public static int weekdayIndex(Context context, LocalDate d) {
        DayOfWeek first = WeekFields.of(locale(context)).getFirstDayOfWeek();
        return (d.getDayOfWeek().getValue() - first.getValue() + 7) % 7;
    }

    /**
     * Date of cell index on the calendar page pageOffset from base: mode 1 month pages (from the
     * 1st of base's month), other modes week pages; the grid starts on the first day of the week.
     */
    public static LocalDate cellDate(LocalDate base, int pageOffset, int index, int mode, Context context) {
        LocalDate pageStart = mode == 1 ? base.withDayOfMonth(1).plusMonths(pageOffset) : base.plusDays(pageOffset * 7L);
        return pageStart.minusDays(weekdayIndex(context, pageStart)).plusDays(index);
    }

    /** Stand-alone month name, capitalised. */
    public static String monthName(LocalDate date) {
        return capitalize(date.format(DateTimeFormatter.ofPattern("LLLL")));
    }

    /** The locale of the app's resources. */
    public static Locale locale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    /** Whether a network with internet access is up. */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /** Whether the layout runs right to left. */
    public static boolean isRtl() {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    public static int checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    public static ColorStateList colorStateList(Context context, int colorRes) {
        return ContextCompat.getColorStateList(context, colorRes);
    }

    /** Shows the string as a short toast. */
    public static void showToast(Context context, int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }
}
