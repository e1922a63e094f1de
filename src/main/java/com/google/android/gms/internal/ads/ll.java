/*
 * Runnable that, while holding the lock returned by ml.c, tests two ml conditions; when both hold
 * it calls ml.e with false, logs the background change and calls a(false) on each nl from ml.d,
 * logging any listener's exception without stopping the rest.
 */
package com.google.android.gms.internal.ads;

import java.util.List;

final class ll implements Runnable {
    final ml m;

    ll(ml owner) {
        this.m = owner;
    }

    @Override
    public final void run() {
        ml tracker = this.m;
        synchronized (ml.c(tracker)) {
            ml current = this.m;
            if (!ml.i(current) || !ml.j(current)) {
                of0.b("App is still foreground");
            } else {
                ml.e(this.m, false);
                of0.b("App went background");
                for (nl listener : (List<nl>) ml.d(this.m)) {
                    try {
                        listener.a(false);
                    } catch (Exception e) {
                        of0.e("", e);
                    }
                }
            }
        }
    }
}
