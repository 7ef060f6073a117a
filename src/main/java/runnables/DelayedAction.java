package runnables;

import app.common.Formats;

import app.ui.habit.DayFragment;
import daily.habits.tracker.MainActivity;

/**
 * Delayed UI updates of the main screen, by mode: 8 moves MainActivity's week pager to page arg;
 * 9 redraws area row arg of a DayFragment, its progress text and the struck-through header.
 */
public final class DelayedAction implements Runnable {
    public final Object owner;
    public final int arg;
    public final int mode;

    public DelayedAction(Object owner, int arg, int mode) {
        this.owner = owner;
        this.arg = arg;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 8) {
            ((MainActivity) owner).weekPager.setCurrentItem(arg, false);
            return;
        }
        DayFragment fragment = (DayFragment) owner;
        fragment.taskAdapter.notifyItemChanged(arg);
        fragment.progressText.setText(Formats.progressText(fragment.requireContext(), fragment.totalTaskCount,
                fragment.progressMode == 1 ? fragment.completedTaskCount : fragment.completedTaskCount - fragment.doneTaskCount));
        fragment.crossOutHeader();
    }
}
