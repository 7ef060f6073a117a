// Stand-in for Firebase Analytics' measurement SDK core (not served): analytics records nothing, so queued tasks are dropped.
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class h1_2 {

    /** Queues a task for the measurement service; nothing is recorded, so it is dropped. */
    public void f(Runnable task) {
    }

    public Map e(String origin, String name, boolean includeInternal) {
        return Collections.emptyMap();
    }

    public List d(String origin, String name) {
        return Collections.emptyList();
    }

    public long b() {
        return System.currentTimeMillis();
    }

    public int a(String name) {
        return 0;
    }
}
