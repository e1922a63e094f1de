// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

import android.util.Log;

/**
 * The SDK's logger.
 */
public final class of0 {
    private static final String TAG = "Ads";

    private of0() {
    }

    public static void b(String message) {
        Log.d(TAG, message);
    }

    public static void e(String message, Throwable error) {
        Log.e(TAG, message, error);
    }
}
