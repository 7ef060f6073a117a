// Stand-in for a Firebase Analytics task (not served): logs an event; analytics records nothing, so it does nothing.
package com.google.android.gms.internal.measurement;

public final class q1_2 implements Runnable {

    public q1_2(h1_2 service, String origin, String name, android.os.Bundle params, boolean fromApp) {
    }

    @Override
    public void run() {
    }
}
