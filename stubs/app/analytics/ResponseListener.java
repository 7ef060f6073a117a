// Stand-in for an internal of the measurement SDK (not served): the listener of an upload response.
package app.analytics;

import java.util.Map;

public interface ResponseListener {
    void onResponse(String key, int code, Throwable error, byte[] payload, Map headers);
}
