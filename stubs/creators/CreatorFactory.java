// Stand-in for the merged Parcelable.Creator switch of Firebase Analytics (not served): reading parcels back is not served.
package creators;

import android.os.Parcel;
import android.os.Parcelable;

public final class CreatorFactory implements Parcelable.Creator {

    public final int kind;

    public CreatorFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        throw new UnsupportedOperationException("Reading parcel kind " + kind + " is not served");
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
