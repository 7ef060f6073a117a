// Stand-in for an internal of the measurement SDK (not served): the measurement system and its scheduler.
package measurement;

import java.util.concurrent.Executor;

public class AppMeasurementSystem {
    public AppServices services;

    public Executor getScheduler() {
        return Runnable::run;
    }
}
