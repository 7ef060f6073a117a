// Stand-in for Play Billing's QueryProductDetailsParams.Builder (optimizer name).
package e;

import java.util.List;

public final class a_2 {
    /** Products (f3.l_2). */
    public List z;

    public a_2(Object unused) {
    }
}
