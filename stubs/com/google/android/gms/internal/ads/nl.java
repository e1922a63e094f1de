// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

/**
 * Told when the app goes to the foreground (true) or the background (false).
 */
public interface nl {
    void a(boolean foreground);
}
