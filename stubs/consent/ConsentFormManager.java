// Stand-in for UMP's internal consent form manager (UMP not served here): it never holds a form.
package consent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentFormManager {

    public final Executor executor = MainThread.handler::post;
    public final AtomicReference<Object> formReference = new AtomicReference<>();
}
