// Stand-in for UMP's internal consent form loader (UMP not served here): no form is ever loaded, so both form references stay empty.
package consent;

import java.util.concurrent.atomic.AtomicReference;

public final class FormLoader {

    public final AtomicReference<Object> cachedForm = new AtomicReference<>();
    public final AtomicReference<Object> pendingForm = new AtomicReference<>();
    public final Provider holderProvider;

    public FormLoader(ComponentHolder holder) {
        this.holderProvider = () -> holder;
    }
}
