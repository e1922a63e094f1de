package com.google.android.gms.internal.ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class o00 implements Parcelable.Creator {
    @Override
    public final Object[] newArray(int size) {
        return new zzblp[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = a5.a_2.y(parcel);
        long longValue = 0;
        boolean firstFlag = false;
        String text = null;
        byte[] bytes = null;
        String[] firstStrings = null;
        String[] secondStrings = null;
        boolean secondFlag = false;
        int number = 0;
        while (parcel.dataPosition() < end) {
            int header = a5.a_2.r(parcel);
            switch (a5.a_2.l(header)) {
                case 1:
                    firstFlag = a5.a_2.m(parcel, header);
                    break;
                case 2:
                    text = a5.a_2.f(parcel, header);
                    break;
                case 3:
                    number = a5.a_2.t(parcel, header);
                    break;
                case 4:
                    bytes = a5.a_2.b(parcel, header);
                    break;
                case 5:
                    firstStrings = a5.a_2.g(parcel, header);
                    break;
                case 6:
                    secondStrings = a5.a_2.g(parcel, header);
                    break;
                case 7:
                    secondFlag = a5.a_2.m(parcel, header);
                    break;
                case 8:
                    longValue = a5.a_2.u(parcel, header);
                    break;
                default:
                    a5.a_2.x(parcel, header);
                    break;
            }
        }
        a5.a_2.k(parcel, end);
        return new zzblp(firstFlag, text, number, bytes, firstStrings, secondStrings, secondFlag, longValue);
    }
}
