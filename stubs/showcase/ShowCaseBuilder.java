// Stand-in for the coach-mark (showcase) library's ShowcaseSequence (not served here): shows the queued steps one after another.
package showcase;

import android.app.Activity;

import java.util.LinkedList;
import java.util.Queue;

public class ShowCaseBuilder {

    public final Queue<ShowCaseView> queue = new LinkedList<>();
    public SequenceListener listener;
    private final Activity activity;
    private int position;

    public ShowCaseBuilder(Activity activity) {
        this.activity = activity;
    }

    public void start() {
        final ShowCaseView view = queue.poll();
        if (view == null) {
            return;
        }
        final int shown = position++;
        view.onDismissed = () -> {
            if (listener != null) {
                listener.onDismiss(view, shown);
            }
            start();
        };
        view.show(activity);
    }
}
