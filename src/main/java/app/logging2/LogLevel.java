/*
 * Ordered logging levels from NONE to VERBOSE, with fromInt, through the nested Companion, turning
 * an ordinal back into its level.
 */
package app.logging2;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum LogLevel {
  NONE,
  FATAL,
  ERROR,
  WARN,
  INFO,
  DEBUG,
  VERBOSE;

  public static final Companion Companion = new Companion(null);

  public static final LogLevel fromInt(int i) {
    return Companion.fromInt(i);
  }

  public static final class Companion {
    private Companion() {
    }

    /**
     * Indexes values() by ordinal, so 0 gives NONE and 4 gives INFO; a value outside 0 to 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    public final LogLevel fromInt(int i) {
      return LogLevel.values()[i];
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }
}
