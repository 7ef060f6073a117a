// Stand-in for UMP's internal consent request runner (UMP not served here).
package consent;

import java.util.concurrent.Executor;

public final class ConsentRequestRunner {

    public final Executor executor = MainThread.handler::post;
}
