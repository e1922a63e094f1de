// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

/**
 * A factory: b() gives the value it makes.
 */
public interface d84 {
    Object b();
}
