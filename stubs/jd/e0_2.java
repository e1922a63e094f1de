// Stands in for an obfuscated internal of the coroutines library (a state object).
package jd;

public interface e0_2 {
}
