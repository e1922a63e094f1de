// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

/**
 * Keys of the SDK's feature flags.
 */
public final class ks {
    private ks() {
    }

    public static final Object B5 = new Object();
}
