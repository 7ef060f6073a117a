// Stand-in for an internal of the data-transport runtime (not served): the scheduler configuration: a clock and a config per priority.
package scheduling;

import java.util.Map;

import time.TimeSource;

public final class PriorityScheduler {
    public final TimeSource clock;
    public final Map configs;

    public PriorityScheduler(TimeSource clock, Map configs) {
        this.clock = clock;
        this.configs = configs;
    }
}
