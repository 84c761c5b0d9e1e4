/*
 * Parcelable value pairing an ad error code with its message, so it can travel inside a Parcel or
 * Bundle.
 */
package app.core;

import android.os.Parcel;
import android.os.Parcelable;

public final class AdErrorInfo implements Parcelable {
    public final int code;
    public final String message;

    public AdErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Reads the int first and the string second, the order writeToParcel writes them; changing one
     * side without the other corrupts every parcel.
     */
    public static final Creator<AdErrorInfo> CREATOR = new Creator<AdErrorInfo>() {
        @Override
        public AdErrorInfo createFromParcel(Parcel in) {
            return new AdErrorInfo(in.readInt(), in.readString());
        }

        @Override
        public AdErrorInfo[] newArray(int size) {
            return new AdErrorInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
    }
}
