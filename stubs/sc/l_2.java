// Stands in for an obfuscated internal of the Kotlin runtime library (a one-argument function).
package sc;

public interface l_2 {
}
