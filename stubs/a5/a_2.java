// Stands in for an obfuscated internal of Google Play services (its SafeParcel reader).
package a5;

import android.os.BadParcelableException;
import android.os.Parcel;

/**
 * Reads a Parcel in the SafeParcel layout. Every field and the object itself start with a header
 * int: the id in the low 16 bits and the size in the high 16, or 0xffff in the high 16 followed by
 * an int holding the size.
 */
public final class a_2 {
    private a_2() {
    }

    /** Reads the object's header and returns the position where the object ends. */
    public static int y(Parcel parcel) {
        int header = r(parcel);
        int size = size(parcel, header);
        return parcel.dataPosition() + size;
    }

    /** Reads a field's header. */
    public static int r(Parcel parcel) {
        return parcel.readInt();
    }

    /** The field id in a header. */
    public static int l(int header) {
        return header & 0xffff;
    }

    public static boolean m(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    public static int t(Parcel parcel, int header) {
        expectSize(parcel, header, 4);
        return parcel.readInt();
    }

    public static long u(Parcel parcel, int header) {
        expectSize(parcel, header, 8);
        return parcel.readLong();
    }

    /** A String field; size 0 means null. */
    public static String f(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String value = parcel.readString();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** A byte[] field; size 0 means null. */
    public static byte[] b(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        byte[] value = parcel.createByteArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** A String[] field; size 0 means null. */
    public static String[] g(Parcel parcel, int header) {
        int size = size(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String[] value = parcel.createStringArray();
        parcel.setDataPosition(start + size);
        return value;
    }

    /** Skips a field the reader does not know. */
    public static void x(Parcel parcel, int header) {
        int size = size(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /** Checks that reading stopped exactly at the object's end. */
    public static void k(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new BadParcelableException("read to " + parcel.dataPosition() + ", object ends at " + end);
        }
    }

    private static int size(Parcel parcel, int header) {
        if ((header & 0xffff0000) != 0xffff0000) {
            return header >>> 16;
        }
        return parcel.readInt();
    }

    private static void expectSize(Parcel parcel, int header, int expected) {
        int size = size(parcel, header);
        if (size != expected) {
            throw new BadParcelableException("field " + l(header) + " has size " + size + ", expected " + expected);
        }
    }
}
