// Stand-in for a merged saved-state creator (optimizer name, not served); restoring these states is not needed by the app.
package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class i3_2 implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public i3_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        throw new UnsupportedOperationException("not served");
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new Object[size];
    }
}
