// Stand-in for the coach-mark (showcase) library's sequence listener (not served here): told when the user dismisses each step.
package showcase;

public interface SequenceListener {

    void onDismiss(ShowCaseView view, int position);
}
