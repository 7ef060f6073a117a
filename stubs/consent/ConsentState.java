// Stand-in for UMP's internal consent state (UMP not served here): nothing is ever left to ask, so it is always resolved.
package consent;

public final class ConsentState {

    public boolean isResolved() {
        return true;
    }
}
