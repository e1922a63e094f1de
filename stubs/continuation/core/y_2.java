// Stands in for an obfuscated internal of the coroutines library (package continuation.core).
package continuation.core;

/**
 * A job handed out by JobKt.toHandle and JobKt.handleOf.
 */
public interface y_2 {
}
