/*
 * Takes and returns untyped Objects, so callers cast the result.
 */
package functions;

/**
 * A function of two arguments.
 */
public interface BinaryFunction {
    Object combine(Object first, Object second);
}
