// Stands in for an obfuscated internal of the Google Mobile Ads SDK.
package com.google.android.gms.internal.ads;

public final class bb1 {
    final q01 source;
    final rf3 executor;

    public bb1(q01 source, rf3 executor) {
        this.source = source;
        this.executor = executor;
    }
}
