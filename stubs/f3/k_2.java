// Stand-in for Play Billing's ProductDetails (optimizer name).
package f3;

import java.util.List;

public final class k_2 {
    /** Product id. */
    public final String c;
    /** Subscription offers. */
    public final List<j_2> h;

    public k_2(String productId, List<j_2> offers) {
        this.c = productId;
        this.h = offers;
    }

    /** One-time purchase offer: subscriptions have none. */
    public final OneTimeOffer a() {
        return null;
    }

    /** Stand-in for ProductDetails.OneTimePurchaseOfferDetails. */
    public static final class OneTimeOffer {
        /** Offer token. */
        public String a;
    }
}
