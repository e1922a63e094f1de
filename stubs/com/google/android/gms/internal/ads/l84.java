// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

public final class l84 {
    private l84() {
    }

    /** Checks that a provided value is not null. */
    public static void b(Object value) {
        if (value == null) {
            throw new NullPointerException("provided value is null");
        }
    }
}
