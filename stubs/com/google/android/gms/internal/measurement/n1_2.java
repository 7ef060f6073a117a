// Stand-in for a Firebase Analytics task (not served): asks the service for a value into a receiver; analytics records nothing, so it does nothing.
package com.google.android.gms.internal.measurement;

public final class n1_2 implements Runnable {

    public n1_2(h1_2 service, t0_2 receiver, int kind) {
    }

    @Override
    public void run() {
    }
}
