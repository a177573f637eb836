package io.rong.common;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for RongCloud's io.rong.common.ParcelUtils (the SDK is not served here): writes a value
 * behind a presence flag (1 = a value follows, 0 = null) and reads it back the same way, so
 * message bodies can write nullable fields in order.
 */
public class ParcelUtils {
    private static final int EXIST = 1;
    private static final int NOT_EXIST = 0;

    public static void writeToParcel(Parcel out, String value) {
        if (value != null) {
            out.writeInt(EXIST);
            out.writeString(value);
        } else {
            out.writeInt(NOT_EXIST);
        }
    }

    public static void writeToParcel(Parcel out, Integer value) {
        if (value != null) {
            out.writeInt(EXIST);
            out.writeInt(value);
        } else {
            out.writeInt(NOT_EXIST);
        }
    }

    public static void writeToParcel(Parcel out, Long value) {
        if (value != null) {
            out.writeInt(EXIST);
            out.writeLong(value);
        } else {
            out.writeInt(NOT_EXIST);
        }
    }

    public static void writeToParcel(Parcel out, Parcelable value) {
        if (value != null) {
            out.writeInt(EXIST);
            out.writeParcelable(value, 0);
        } else {
            out.writeInt(NOT_EXIST);
        }
    }

    public static String readFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readString() : null;
    }

    /** A null written value reads back as 0. */
    public static int readIntFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readInt() : 0;
    }

    /** A null written value reads back as 0. */
    public static long readLongFromParcel(Parcel in) {
        return in.readInt() == EXIST ? in.readLong() : 0;
    }

    public static <T extends Parcelable> T readFromParcel(Parcel in, Class<T> cls) {
        return in.readInt() == EXIST ? in.<T>readParcelable(cls.getClassLoader()) : null;
    }
}
