// Stand-in for UMP's internal consent form manager (UMP not served here): formReference is the consent state's privacy options form.
package consent;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsentFormManager {

    public final Executor executor = MainThread.handler::post;
    public final AtomicReference<Object> formReference = ConsentState.current.privacyForm;
}
