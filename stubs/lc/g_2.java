// Stands in for an obfuscated internal of the Kotlin runtime library (a coroutine context).
package lc;

public interface g_2 {
    /** The element stored under key, or null. */
    Object a(c_2 key);

    /** Key of a context element. */
    interface c_2 {
    }
}
