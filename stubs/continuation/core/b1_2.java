// Stands in for an obfuscated internal of the coroutines library (package continuation.core).
package continuation.core;

/**
 * A completion handler that holds the handle to dispose when its job completes.
 */
public final class b1_2 {
    final Disposable handle;

    public b1_2(Disposable handle) {
        this.handle = handle;
    }
}
