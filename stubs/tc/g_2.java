// Stands in for an obfuscated internal of the Kotlin runtime library (marker of synthetic constructors).
package tc;

/**
 * Never created: callers pass null.
 */
public final class g_2 {
    private g_2() {
    }
}
