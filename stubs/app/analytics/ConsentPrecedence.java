// Stand-in for an internal of the measurement SDK (not served): the consent-source precedence (a lower source number wins).
package app.analytics;

public final class ConsentPrecedence {
    public static boolean canOverride(Integer proposed, Integer stored) {
        return proposed != null && (stored == null || proposed <= stored);
    }
}
