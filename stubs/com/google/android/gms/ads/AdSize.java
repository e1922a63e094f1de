// Stand-in for the Google Mobile Ads SDK's AdSize.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    // Both in dp.
    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** Keeps the given width; the height is a standard 50 dp banner. */
    public static AdSize getInlineAdaptiveBannerAdSize(Context context, int width) {
        // The height is always 50 dp here, while the SDK's inline adaptive banners take their
        // height from the ad that loads.
        return new AdSize(width, 50);
    }
}
