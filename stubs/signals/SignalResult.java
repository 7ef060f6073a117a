// Stand-in for an internal of the ads SDK (not served): the result of a signal request.
package signals;

public class SignalResult {
}
