// Stand-in for UMP's ConsentInformation.PrivacyOptionsRequirementStatus under the optimizer's name (UMP not served here).
package r6;

public enum d_2 {
    UNKNOWN,
    NOT_REQUIRED,
    REQUIRED
}
