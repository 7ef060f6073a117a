// Stand-in for UMP's internal loaded consent form (UMP not served here): held while the consent state requires consent.
package consent;

public final class LoadedForm {
}
