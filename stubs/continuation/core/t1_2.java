// Stands in for an obfuscated internal of the coroutines library (package continuation.core).
package continuation.core;

import java.util.concurrent.CancellationException;

/**
 * A job: a context element that can be cancelled and completes once.
 */
public interface t1_2 {
    /** The key a job is stored under in a context. */
    lc.g_2.c_2 k = new lc.g_2.c_2() {
    };

    /** Cancels the job; cause may be null. */
    void C0(CancellationException cause);

    /** Registers a handler to run when the job completes; disposing the result unregisters it. */
    Disposable n0(b1_2 handler);

    /** True while the job is active. */
    boolean f();

    /** The exception that describes why the job is no longer active. */
    CancellationException L();
}
