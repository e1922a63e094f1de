// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

/**
 * A provider that gives its value directly through a().
 */
public interface dz0 {
    Object a();
}
