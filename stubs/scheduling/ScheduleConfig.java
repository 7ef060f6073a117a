// Stand-in for an internal of the data-transport runtime (not served): the delays and flags for one priority.
package scheduling;

import java.util.Set;

public final class ScheduleConfig {
    public final long delay;
    public final long maxDelay;
    public final Set flags;

    public ScheduleConfig(long delay, long maxDelay, Set flags) {
        this.delay = delay;
        this.maxDelay = maxDelay;
        this.flags = flags;
    }
}
