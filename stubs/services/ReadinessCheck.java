// Stand-in for UMP's ConsentInformation.canRequestAds() (UMP not served here).
package services;

public interface ReadinessCheck {

    boolean isReady();
}
