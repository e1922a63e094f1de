/*
 * Rebuilds a zzblp from a Parcel in the SafeParcel layout. validateObjectHeader returns the end
 * position, then the loop reads one field header at a time and dispatches on its id until that
 * end. Fields may come in any order, and a repeated id overwrites the earlier value. Unknown ids
 * are skipped, so a parcel carrying extra fields still reads.
 */
package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class o00 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzblp[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Fields absent from the parcel keep these defaults: false, 0, 0L or null.
        long longValue = 0;
        boolean firstFlag = false;
        String text = null;
        byte[] bytes = null;
        String[] firstStrings = null;
        String[] secondStrings = null;
        boolean secondFlag = false;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    firstFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    text = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    number = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                    break;
                case 5:
                    firstStrings = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 6:
                    secondStrings = SafeParcelReader.createStringArray(parcel, header);
                    break;
                case 7:
                    secondFlag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 8:
                    longValue = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws unless reading stopped exactly at end, for example when a field's declared size
        // runs past it.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Arguments follow field id order, 1 through 8.
        return new zzblp(firstFlag, text, number, bytes, firstStrings, secondStrings, secondFlag, longValue);
    }
}
