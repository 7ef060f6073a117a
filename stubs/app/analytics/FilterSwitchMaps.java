// Stand-in for a compiler switch map inside Firebase Analytics (not served): enum ordinal -> branch of AudienceFilter's switches.
package app.analytics;

public final class FilterSwitchMaps {

    /** Ordinals of string match types 1..7: unknown, regexp, begins, ends, partial, exact, in list. */
    public static final int[] STRING_MATCH = {0, 1, 2, 3, 4, 5, 6};

    /** Ordinals of number comparison types 1..5: unknown, less than, greater than, equal, between. */
    public static final int[] NUMBER_MATCH = {0, 1, 2, 3, 4};
}
