// Stand-in for a Firebase Analytics internal (not served): a string audience filter (match type, value, case sensitivity, list).
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.List;

public final class e2_2 {

    /** 1 unknown, 2 regexp, 3 begins with, 4 ends with, 5 partial, 6 exact, 7 in list; null = unset. */
    public Integer matchType;
    public String expression;
    public boolean caseSensitive;
    public final List<String> expressionList = new ArrayList<>();

    public boolean A() { return matchType != null; }

    public int s() { return matchType == null ? 0 : matchType; }

    public boolean z() { return expression != null; }

    public String v() { return expression; }

    public boolean x() { return caseSensitive; }

    public int r() { return expressionList.size(); }

    public List<String> w() { return expressionList; }
}
