package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderPairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // readHeader returns the end position of this object's data, and fields are read until
        // that position.
        int end = Helpers.readHeader(parcel);
        IBinder second = null;
        IBinder first = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The char cast keeps the low 16 bits as the field id. Unknown ids are skipped, and a
            // field that is absent leaves its binder null.
            switch ((char) readInt) {
                case 1:
                    first = Helpers.readBinder(parcel, readInt);
                    break;
                case 2:
                    second = Helpers.readBinder(parcel, readInt);
                    break;
                default:
                    Helpers.skipField(parcel, readInt);
                    break;
            }
        }
        Helpers.checkEnd(parcel, end);

        return new BinderPair(first, second);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BinderPair[i];
    }

}
