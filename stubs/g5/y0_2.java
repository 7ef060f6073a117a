// Stand-in for UMP's ConsentInformation under the optimizer's name (UMP not served here): it answers from the one consent state (consent.ConsentState).
package g5;

import consent.ConsentState;
import services.ReadinessCheck;

public final class y0_2 implements ReadinessCheck {

    // Lock for f, which records that a consent info update was requested.
    public final Object d = new Object();
    public boolean f;
    // The last request's parameters.
    public Object h;
    public final c1_2 b = new c1_2();

    // canRequestAds()
    @Override
    public boolean isReady() {
        return ConsentState.current.canRequestAds();
    }

    // getPrivacyOptionsRequirementStatus()
    public r6.d_2 b() {
        return ConsentState.current.privacyOptionsRequired() ? r6.d_2.REQUIRED : r6.d_2.NOT_REQUIRED;
    }
}
