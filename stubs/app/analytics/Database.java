// Stand-in for an internal of the measurement SDK (not served): its local database.
package app.analytics;

import android.database.sqlite.SQLiteDatabase;

public class Database {
    public final Logger log = new Logger();

    public Database(AppMeasurementSystem system) {
    }

    public void init() {
    }

    public void pruneOld() {
    }

    public void checkOnWorker() {
    }

    public void checkOpen() {
    }

    public boolean isAvailable() {
        return false;
    }

    public SQLiteDatabase db() {
        return null;
    }

    public Object clock() {
        return this;
    }

    public Logger log() {
        return log;
    }
}
