// Stand-in for a Firebase Analytics task (not served): sets the user id or clears a conditional user property; analytics records nothing, so it does nothing.
package com.google.android.gms.internal.measurement;

public final class m1_2 implements Runnable {

    public m1_2(h1_2 service, String name, int kind) {
    }

    @Override
    public void run() {
    }
}
