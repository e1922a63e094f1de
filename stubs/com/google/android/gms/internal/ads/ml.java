// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks whether the app is in the foreground; ll reads and writes its state through the static
 * accessors.
 */
public final class ml {
    private final Object lock = new Object();
    private final List<nl> listeners = new ArrayList<>();
    private boolean foreground;
    private boolean paused;

    /** The lock guarding the state. */
    static Object c(ml tracker) {
        return tracker.lock;
    }

    static boolean i(ml tracker) {
        return tracker.foreground;
    }

    static boolean j(ml tracker) {
        return tracker.paused;
    }

    static void e(ml tracker, boolean foreground) {
        tracker.foreground = foreground;
    }

    static List<nl> d(ml tracker) {
        return tracker.listeners;
    }
}
