/*
 * Reports whether the app is a fresh install by comparing its package's first-install and
 * last-update times; a failed package lookup counts as not new.
 */
package utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Tells a fresh install from an update: an app that was never updated has the same first-install
 * and last-update time.
 */
public class InstallChecker {

    private final Context context;

    public InstallChecker(Context context) {
        this.context = context;
    }

    public boolean isNewInstall() {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // Any update moves lastUpdateTime, so this stays false until the app is removed and
            // installed again.
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
