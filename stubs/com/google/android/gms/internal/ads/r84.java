// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

/**
 * A provider: b() gives its value.
 */
public interface r84 {
    Object b();
}
