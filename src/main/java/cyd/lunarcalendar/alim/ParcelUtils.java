/*
 * Converts a Parcelable to a raw byte array and back, either to a Parcel the caller must recycle
 * or, through a Creator, straight to an object. A null input yields null in every method.
 */
package cyd.lunarcalendar.alim;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelUtils {
    public static byte[] marshall(Parcelable parcelable) {
        if (parcelable == null) return null;
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        // The bytes are copied out before the pooled Parcel is recycled, so the returned array
        // stays valid afterwards.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    public static Parcel unmarshall(byte[] bytes) {
        if (bytes == null)return null;
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        // unmarshall leaves the read position at the end of the data, so it is rewound to let
        // reads start from the first byte.
        parcel.setDataPosition(0);
        return parcel;
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        if (bytes == null) return null;
        Parcel parcel = unmarshall(bytes);
        // The Parcel is owned here and recycled once the creator has read it, unlike the
        // single-argument overload, which hands it to the caller.
        T result = creator.createFromParcel(parcel);
        parcel.recycle();
        return result;
    }
}
