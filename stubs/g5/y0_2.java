// Stand-in for UMP's ConsentInformation under the optimizer's name (UMP not served here): no consent form is required and ads may be requested.
package g5;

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
        return true;
    }

    // The privacy options requirement: not required here (UMP requires them only in some regions;
    // a test may set REQUIRED to stand for such a region).
    public r6.d_2 privacyOptions = r6.d_2.NOT_REQUIRED;

    // getPrivacyOptionsRequirementStatus()
    public r6.d_2 b() {
        return privacyOptions;
    }
}
