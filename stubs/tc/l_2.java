// Stands in for an obfuscated internal of the Kotlin runtime library (intrinsics).
package tc;

public final class l_2 {
    private l_2() {
    }

    /** Null-safe equality: two nulls are equal, otherwise first.equals(second). */
    public static boolean a(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
