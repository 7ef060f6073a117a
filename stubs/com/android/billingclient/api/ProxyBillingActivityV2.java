// Stand-in for Play Billing's proxy activity that relays billing dialog results.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.ResultReceiver;

public class ProxyBillingActivityV2 extends Activity {
    /** Receiver of the dialog result. */
    public ResultReceiver S;
}
