/*
 * b() returns a new kl1 from the first source's o41 and a() of the second source cast to dz0.
 */
package com.google.android.gms.internal.ads;

public final class ll1 implements d84 {
    private final r84 a;
    private final r84 b;

    public ll1(r84 first, r84 second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public final Object b() {
        return new kl1((o41) this.a.b(), ((dz0) this.b).a());
    }
}
