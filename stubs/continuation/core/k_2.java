// Stands in for an obfuscated internal of the coroutines library (package continuation.core).
package continuation.core;

/**
 * A handler run when a continuation is cancelled.
 */
public interface k_2 {
}
