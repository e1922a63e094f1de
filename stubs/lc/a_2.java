// Stands in for an obfuscated internal of the Kotlin runtime library (base of a coroutine context element).
package lc;

public abstract class a_2 {
    private final g_2.c_2 key;

    protected a_2(g_2.c_2 key) {
        this.key = key;
    }
}
