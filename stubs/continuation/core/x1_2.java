// Stands in for an obfuscated internal of the coroutines library (package continuation.core).
package continuation.core;

public final class x1_2 {
    private x1_2() {
    }

    /** A new job under parent (null for none). */
    public static y_2 a(t1_2 parent) {
        return new w1_2(parent);
    }

    /** Cancels job without a cause. */
    public static void f(t1_2 job) {
        job.C0(null);
    }
}
