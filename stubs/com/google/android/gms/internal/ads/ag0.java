// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

public final class ag0 {
    private ag0() {
    }

    /** The SDK's shared executor; nothing in this build sets it, so it is null. */
    public static rf3 a;
}
