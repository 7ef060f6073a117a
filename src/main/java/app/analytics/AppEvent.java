/*
 * Holds an analytics event's name, parameters, origin and timestamp as final fields, written to a
 * Parcel by writeToParcel and rebuilt through CREATOR.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import creators.CreatorFactory;
import parcelio.ParcelWriter;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import util.Checks;

/**
 * Represents an event.
 */
public final class AppEvent extends AbstractSafeParcelable {

    public static final Parcelable.Creator<AppEvent> CREATOR = new CreatorFactory(13);

    public final String name;

    public final EventParams params;

    public final String origin;

    public final long timestamp;

    /**
     * Copies name, params and origin by reference from event, which must not be null, and takes
     * only the timestamp from the argument.
     */
    public AppEvent(AppEvent event, long timestamp) {
        Checks.checkNotNull(event);
        this.name = event.name;
        this.params = event.params;
        this.origin = event.origin;
        this.timestamp = timestamp;
    }

    /**
     * Returns a string that contains the fields of this event.
     */
    @Override
    public final String toString() {
        // The timestamp is left out of the text, and String.valueOf prints a null params as
        // "null".
        String paramsStr = String.valueOf(this.params);
        return "origin=" + this.origin + ",name=" + this.name + ",params=" + paramsStr;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Each field is tagged with its number, 2 to 5, and the header returned by begin must be
        // passed to end after the last field write.
        int header = ParcelWriter.begin(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeParcelable(parcel, 3, this.params, flags);
        ParcelWriter.writeString(parcel, 4, this.origin);
        ParcelWriter.writeLong(parcel, 5, this.timestamp);
        ParcelWriter.end(parcel, header);
    }

    public AppEvent(String name,
            EventParams params,
            String origin,
            long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

}
