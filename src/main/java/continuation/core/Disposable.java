package continuation.core;

/**
 * Implementations release what they hold; attachHandle wraps one before giving it to a job.
 */
public interface Disposable {
    void dispose();
}
