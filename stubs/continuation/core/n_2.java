// Stands in for an obfuscated internal of the coroutines library (package continuation.core).
package continuation.core;

/**
 * A cancellable continuation, as far as CompletedContinuation.cancel uses it.
 */
public interface n_2 {
    /** Runs a cancel handler with the cause. */
    void o(k_2 handler, Throwable cause);

    /** Runs an onCancellation callback with the cause. */
    void p(sc.l_2 onCancellation, Throwable cause);
}
