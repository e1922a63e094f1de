/*
 * Four integer style ids, compile-time constants that callers inline when they compile.
 */
package app.res;

public abstract class StyleIds {
	public static final int styleIdA = 2131886085;
	public static final int styleIdB = 2131886659;
	public static final int styleIdC = 2131886671;
	public static final int styleIdD = 2131886672;
}
