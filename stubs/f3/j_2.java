// Stand-in for Play Billing's ProductDetails.SubscriptionOfferDetails (optimizer name).
package f3;

import java.util.List;

public final class j_2 {
    /** Offer token. */
    public final String a;
    public final PricingPhases b;

    public j_2(String offerToken, List<billing.i_2> pricingPhases) {
        this.a = offerToken;
        this.b = new PricingPhases(pricingPhases);
    }

    /** Stand-in for ProductDetails.PricingPhases. */
    public static final class PricingPhases {
        public final List<billing.i_2> y;

        PricingPhases(List<billing.i_2> phases) {
            this.y = phases;
        }
    }
}
