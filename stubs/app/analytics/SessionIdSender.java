// Stand-in for an internal of the measurement SDK (not served): the session id sender.
package app.analytics;

import com.google.android.gms.internal.measurement.w0_2;

public class SessionIdSender {
    public void send(w0_2 callback, long sessionId) {
    }
}
