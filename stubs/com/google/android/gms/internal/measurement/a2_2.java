// Stand-in for a Firebase Analytics internal (not served): a number audience filter (comparison type, value, range bounds).
package com.google.android.gms.internal.measurement;

public final class a2_2 {

    /** 1 unknown, 2 less than, 3 greater than, 4 equal, 5 between; null = unset. */
    public Integer comparisonType;
    public String comparisonValue, minComparisonValue, maxComparisonValue;

    public boolean y() { return comparisonType != null; }

    public int r() { return comparisonType == null ? 0 : comparisonType; }

    public boolean z() { return comparisonValue != null; }

    public String u() { return comparisonValue; }

    public boolean C() { return minComparisonValue != null; }

    public String w() { return minComparisonValue; }

    public boolean B() { return maxComparisonValue != null; }

    public String v() { return maxComparisonValue; }
}
