// Stand-in for a Firebase Analytics task (not served): sets default event parameters; analytics records nothing, so it does nothing.
package com.google.android.gms.internal.measurement;

public final class i1_2 implements Runnable {

    public i1_2(h1_2 service, android.os.Bundle bundle, int kind) {
    }

    @Override
    public void run() {
    }
}
