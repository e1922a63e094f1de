// Stands in for an obfuscated internal of the coroutines library (package continuation.core).
package continuation.core;

/**
 * A job whose parent is the given job (null for none).
 */
public class w1_2 implements y_2 {
    final t1_2 parent;

    public w1_2(t1_2 parent) {
        this.parent = parent;
    }
}
