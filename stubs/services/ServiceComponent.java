// Stand-in for UMP's internal component (UMP not served here): readinessProvider gives the one consent information object (g5.y0_2).
package services;

import android.content.Context;

import consent.Provider;

public final class ServiceComponent {

    private static ServiceComponent instance;

    public final Provider readinessProvider;

    private ServiceComponent() {
        final g5.y0_2 consentInformation = new g5.y0_2();
        this.readinessProvider = () -> consentInformation;
    }

    public static synchronized ServiceComponent from(Context context) {
        if (instance == null) {
            instance = new ServiceComponent();
        }
        return instance;
    }
}
