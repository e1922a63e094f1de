/*
 * b() takes a q01 from the first source and returns oa3.J() when the Boolean read for ks.B5 is
 * false, otherwise oa3.K wrapping a bb1 built from that q01 and ag0.a.
 */
package com.google.android.gms.internal.ads;

public final class l11 implements d84 {
    private final r84 a;
    private final r84 b;

    public l11(r84 first, r84 second) {
        this.a = first;
        this.b = second;
    }

    @Override
    public final Object b() {
        q01 provided = (q01) this.a.b();
        rf3 executor = ag0.a;
        l84.b(executor);
        oa3 result;
        if (!((Boolean) f4.h_2.c().a(ks.B5)).booleanValue()) {
            result = oa3.J();
        } else {
            result = oa3.K(new bb1(provided, executor));
        }
        l84.b(result);
        return result;
    }
}
