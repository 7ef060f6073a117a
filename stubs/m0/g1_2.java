// Stand-in for UMP's consent info update task under the optimizer's name (UMP not served here): the update always succeeds.
package m0;

import android.app.Activity;

import listeners.SuccessListener;

public final class g1_2 implements Runnable {

    private final SuccessListener success;

    public g1_2(g5.c1_2 loader, Activity activity, r6.e_2 request, SuccessListener success, Object failure, int kind, int unused) {
        this.success = success;
    }

    @Override
    public void run() {
        success.onSuccess();
    }
}
