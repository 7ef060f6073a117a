// Stand-in for an internal of the data-transport runtime (not served): the builder of a ScheduleConfig.
package builders;

import java.util.Set;

import scheduling.ScheduleConfig;

public final class ScheduleConfigBuilder {
    public Set flags;
    public Long delay;
    public Long maxDelay;

    public ScheduleConfigBuilder(int kind) {
    }

    public ScheduleConfig build() {
        if (delay == null || maxDelay == null || flags == null) {
            throw new IllegalStateException("Missing required properties");
        }
        return new ScheduleConfig(delay, maxDelay, flags);
    }
}
