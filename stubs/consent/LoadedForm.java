// Stand-in for UMP's internal loaded consent form (UMP not served here); no form is ever loaded.
package consent;

public final class LoadedForm {
}
