// Stand-in for an internal of the Play services Tasks library (package-private there): the executors of the tasks library.
package tasks;

import exec.DirectExecutor;

public final class TaskRunners {
    public static final DirectExecutor DIRECT = new DirectExecutor();
}
