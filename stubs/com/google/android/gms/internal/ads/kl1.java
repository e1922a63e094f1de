// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

public final class kl1 {
    final o41 first;
    final Object second;

    public kl1(o41 first, Object second) {
        this.first = first;
        this.second = second;
    }
}
