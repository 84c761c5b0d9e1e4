/*
 * Writes a nullable Parcelable after a presence int, so the reader must check that int before it
 * reads the value.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    /** Writes 1 and the value, or 0 for null, as binder proxies do. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
