// Stand-in for Play Billing's QueryProductDetailsParams (optimizer name).
package f3;

import java.util.List;

public final class m_2 {
    /** Products (l_2) asked for. */
    public final List a;

    public m_2(e.a_2 builder) {
        this.a = builder.z;
    }
}
