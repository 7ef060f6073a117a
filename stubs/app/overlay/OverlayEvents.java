// Stand-in for the ads SDK's overlay event emitter (not served); it emits nothing.
package app.overlay;

import java.util.Map;

public class OverlayEvents {
    public String overlayId;
    public Object overlayData;
    public boolean visible;

    public void emit(String event) {
    }

    public void emitWithParams(String event, Map params) {
    }
}
