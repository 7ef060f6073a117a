// Stand-in for UMP's ConsentInformation.PrivacyOptionsRequirementStatus (UMP not served here).
package consentapi;

public enum PrivacyOptionsStatus {
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED
}
