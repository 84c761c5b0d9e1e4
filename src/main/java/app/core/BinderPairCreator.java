package app.core;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class BinderPairCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // validateObjectHeader returns the end position of this object's data, and fields are read
        // until that position.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        IBinder second = null;
        IBinder first = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // The field id is the header's low 16 bits. Unknown ids are skipped, and a field that
            // is absent leaves its binder null.
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    first = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 2:
                    second = SafeParcelReader.readIBinder(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);

        return new BinderPair(first, second);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BinderPair[size];
    }

}
