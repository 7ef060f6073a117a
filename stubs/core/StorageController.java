// Stand-in for an internal of the measurement SDK (not served): its storage controller.
package core;

import app.analytics.Logger;
import app.analytics.SharedPreferencesImpl;

public class StorageController {
    public final SharedPreferencesImpl prefs;
    public final Logger log;

    public StorageController(SharedPreferencesImpl prefs, Logger log) {
        this.prefs = prefs;
        this.log = log;
    }

    public SharedPreferencesImpl prefs() {
        return prefs;
    }

    public Logger log() {
        return log;
    }

    public Object clock() {
        return this;
    }
}
