// Stand-in for an internal of Play services' app-set-id client (not served): the parcelable argument of a call.
package client;

import android.os.Parcelable;

public interface ParcelData extends Parcelable {
}
