// Stands in for an obfuscated internal of the Google Mobile Ads SDK (its feature-flag store).
package f4;

public final class h_2 {
    private static final h_2 INSTANCE = new h_2();

    private h_2() {
    }

    public static h_2 c() {
        return INSTANCE;
    }

    /** The current value of the flag under key; flag values are not part of this build. */
    public Object a(Object key) {
        throw new UnsupportedOperationException("ad feature flags are not available");
    }
}
