/*
 * Decides whether one recorded value satisfies an audience filter, answering true or false, or
 * null when the filter fails a required check, lacks a value, or holds something that cannot be
 * parsed or compiled. evaluateStringMatch aligns case between record and filter unless the filter
 * is case sensitive, then runs a regex, list, equality, prefix, suffix or substring test.
 * evaluateNumericMatch parses the filter into BigDecimal values and tests less than, greater than,
 * equality within a tolerance, or an inclusive range. Both methods are static and share no state.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.a2_2;
import com.google.android.gms.internal.measurement.e2_2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import enums.EnumIndex;
import util.Checks;

public abstract class AudienceFilter {

    public Boolean matchResult;
    public Boolean invertedMatchResult;
    public Long minLongValue;
    public Long maxLongValue;

    public AudienceFilter(String s, int i) {
    }

    public static Boolean evaluateStringMatch(String recordValue,
            e2_2 filter, Logger logger) {
        Checks.checkNotNull(filter);
        // A null record gives null, not false; logger is used only when a regular expression fails
        // to compile.
        if (recordValue == null) {
            return null;
        }
        List<String> cmpos;
        if (!filter.A() || filter.s() == 1) {
            return null;
        }
        if (filter.s() == 7) {
            if (filter.r() == 0) {
                return null;
            }
        } else if (!filter.z()) {
            return null;
        }
        int matchType = filter.s();
        boolean cs = filter.x();
        String filterValue;
        // Regular expressions and lists keep their case; other values compare upper-cased unless case sensitive.
        if (cs || matchType == 2 || matchType == 7) {
            filterValue = filter.v();
        } else {
            filterValue = filter.v().toUpperCase(Locale.ENGLISH);
        }
        if (filter.r() == 0) {
            cmpos = null;
        } else {
            cmpos = filter.w();
            // Without case sensitivity the list is rebuilt upper-cased as an unmodifiable copy, so
            // a filter list ["red"] matches a record "Red" once both read RED.
            if (!cs) {
                ArrayList<String> arrayList = new ArrayList<>(cmpos.size());
                for (String item : cmpos) {
                    arrayList.add(item.toUpperCase(Locale.ENGLISH));
                }
                cmpos = Collections.unmodifiableList(arrayList);
            }
        }
        // Only match type 2 keeps a regular expression, so the regex branch yields null for any
        // other type.
        String regexFilterValue = matchType == 2 ? filterValue : null;
        if (matchType == 7) {
            if (cmpos == null || cmpos.isEmpty()) {
                return null;
            }
        } else if (filterValue == null) {
            return null;
        }
        // The record is upper-cased by the same rule as the filter value, except for type 7, whose
        // list items were upper-cased above. With cs false, record "abc" and filter "aBc" both
        // become ABC, and the equality test returns true.
        if (!cs && matchType != 2) {
            recordValue = recordValue.toUpperCase(Locale.ENGLISH);
        }
        // The case labels are positions looked up in FilterSwitchMaps.STRING_MATCH by the match
        // type's ordinal, not the match type values themselves.
        switch (FilterSwitchMaps.STRING_MATCH[EnumIndex.ordinal(matchType)]) {
            case 1:
                if (regexFilterValue == null) {
                    return null;
                }
                try {
                    // The pattern keeps its case, so case insensitivity comes only from the flags;
                    // matches() needs the whole record to match, so "ab" fails against "xabx".
                    int flags = cs ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE;
                    return Pattern.compile(regexFilterValue, flags).matcher(recordValue).matches();
                } catch (PatternSyntaxException unused) {
                    logger.warn.printValue(regexFilterValue, "Invalid regular expression in REGEXP audience filter. expression");
                    return null;
                }
            case 6:
                if (cmpos == null) {
                    return null;
                }
                return cmpos.contains(recordValue);
            case 5:
                return recordValue.equals(filterValue);
            case 2:
                return recordValue.startsWith(filterValue);
            case 3:
                return recordValue.endsWith(filterValue);
            case 4:
                return recordValue.contains(filterValue);
            default:
                return null;
        }
    }

    public static Boolean evaluateNumericMatch(BigDecimal recordValue, a2_2 filter, double delta) {
        BigDecimal value;
        BigDecimal min;
        BigDecimal max;
        Checks.checkNotNull(filter);
        if (!filter.y() || filter.r() == 1) {
            return null;
        }
        if (filter.r() == 5) {
            if (!filter.C() || !filter.B()) {
                return null;
            }
        } else if (!filter.z()) {
            return null;
        }
        int operator = filter.r();
        // Operator 5 is a range with both bounds; the others compare against a single value.
        if (filter.r() == 5) {
            if (!MeasurementUtils.isNumber(filter.w()) || !MeasurementUtils.isNumber(filter.v())) {
                return null;
            }
            // Parsing stays inside a catch even after isNumber passes, so a value that isNumber
            // accepts but BigDecimal rejects still gives null instead of throwing.
            try {
                BigDecimal parsedMin = new BigDecimal(filter.w());
                max = new BigDecimal(filter.v());
                min = parsedMin;
                value = null;
            } catch (NumberFormatException unused) {
                return null;
            }
        } else if (!MeasurementUtils.isNumber(filter.u())) {
            return null;
        } else {
            try {
                value = new BigDecimal(filter.u());
                min = null;
                max = null;
            } catch (NumberFormatException unused2) {
                return null;
            }
        }
        if (operator == 5) {
            if (min == null) {
                return null;
            }
        } else if (value == null) {
            return null;
        }
        int branch = FilterSwitchMaps.NUMBER_MATCH[EnumIndex.ordinal(operator)];
        if (branch == 1) {
            if (value == null) {
                return null;
            }
            // Strictly less: a record equal to the value gives false.
            return recordValue.compareTo(value) < 0;
        } else if (branch != 2) {
            if (branch == 3 && value != null) {
                // With no tolerance the test uses compareTo, which ignores scale, so 2.0 equals
                // 2.00.
                if (delta == 0.0d) {
                    return recordValue.compareTo(value) == 0;
                }
                // The accepted band is two deltas on each side and open at both ends: value 10
                // with delta 0.5 accepts 9.5 and 10.9 but rejects 9 and 11. new BigDecimal(double)
                // takes the double's exact binary value, so a delta of 0.1 is slightly more than
                // one tenth.
                BigDecimal deltaValue = new BigDecimal(delta);
                if (recordValue.compareTo(value.subtract(deltaValue.multiply(new BigDecimal(2)))) <= 0 || recordValue.compareTo(value.add(new BigDecimal(delta).multiply(new BigDecimal(2)))) >= 0) {
                    return false;
                }
                return true;
            }
            if (branch == 4) {
                if (min == null) {
                    return null;
                }
                // Both bounds are inclusive: with min 1 and max 3, records 1 and 3 give true and
                // 3.01 gives false.
                if (recordValue.compareTo(min) < 0 || recordValue.compareTo(max) > 0) {
                    return false;
                }
                return true;
            }
            return null;
        } else if (value == null) {
            return null;
        } else {
            // Strictly greater: a record equal to the value gives false.
            if (recordValue.compareTo(value) <= 0) {
                return false;
            }
            return true;
        }
    }

}
