// Stand-in for an internal of the Play services Tasks library (package-private there): the executor that runs a task on the calling thread.
package exec;

import java.util.concurrent.Executor;

public final class DirectExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
