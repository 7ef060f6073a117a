// Stand-in for the measurement SDK's queued log-event task (not served); analytics records nothing.
package menu;

import android.os.Bundle;

public final class DeferredTask implements Runnable {
    public DeferredTask(Object owner, String appId, String eventName, Bundle params, int kind) {
    }

    @Override
    public void run() {
    }
}
