/*
 * Reads the ads flag from resources on the first getInstance call, then returns that same
 * instance, with the value fixed, on every later call; contexts passed after the first are
 * ignored.
 */
package utils;

import android.content.Context;

import lorrerex.photo_3d.editor.collage.maker.grid.R;

/**
 * Whether the app shows ads, from the ads_enabled setting shipped in the app's resources.
 */
public class AdConfigManager {

    private static AdConfigManager instance;
    private final boolean adEnabled;

    private AdConfigManager(Context context) {
        adEnabled = context.getResources().getBoolean(R.bool.ads_enabled);
    }

    public static AdConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    public boolean isAdEnabled() {
        return adEnabled;
    }
}
