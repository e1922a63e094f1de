// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

/**
 * The value o00 reads from a Parcel; fields in the order of their field ids 1..8.
 */
public final class zzblp {
    public final boolean firstFlag;
    public final String text;
    public final int number;
    public final byte[] bytes;
    public final String[] firstStrings;
    public final String[] secondStrings;
    public final boolean secondFlag;
    public final long longValue;

    public zzblp(boolean firstFlag, String text, int number, byte[] bytes, String[] firstStrings,
            String[] secondStrings, boolean secondFlag, long longValue) {
        this.firstFlag = firstFlag;
        this.text = text;
        this.number = number;
        this.bytes = bytes;
        this.firstStrings = firstStrings;
        this.secondStrings = secondStrings;
        this.secondFlag = secondFlag;
        this.longValue = longValue;
    }
}
