// Stand-in for an internal of kotlinx-coroutines (not accessible there): a dispatcher that runs a bounded number of workers.
package dispatch;

import java.util.ArrayDeque;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class BoundedDispatcher {
    public static final AtomicIntegerFieldUpdater<BoundedDispatcher> WORKER_COUNT = AtomicIntegerFieldUpdater.newUpdater(BoundedDispatcher.class, "workers");
    public volatile int workers;
    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public final Dispatcher dispatcher = new Dispatcher();

    public synchronized Runnable nextTask() {
        return queue.pollFirst();
    }

    public static class Dispatcher {
        public boolean isDispatchNeeded() {
            return false;
        }

        public void dispatch(Object context, Runnable task) {
            task.run();
        }
    }
}
