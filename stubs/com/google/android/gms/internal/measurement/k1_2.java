// Stand-in for a Firebase Analytics task (not served): sets or clears a conditional user property; analytics records nothing, so it does nothing.
package com.google.android.gms.internal.measurement;

public final class k1_2 implements Runnable {

    public k1_2(h1_2 service, String origin, String name, android.os.Bundle params, int kind) {
    }

    @Override
    public void run() {
    }
}
