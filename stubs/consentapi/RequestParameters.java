// Stand-in for UMP's ConsentRequestParameters (UMP not served here).
package consentapi;

public final class RequestParameters {
}
