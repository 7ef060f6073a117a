// Stand-in for UMP's internal task run after a consent form is shown, under the optimizer's name (UMP not served here): the shown form is let go.
package androidx.activity;

import consent.ConsentFormManager;

public final class i_2 implements Runnable {

    private final ConsentFormManager manager;

    public i_2(int kind, ConsentFormManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.formReference.set(null);
    }
}
