// Stands in for an obfuscated internal of the OneSignal SDK (its log-level store).
package com.onesignal.debug.internal.logging;

import app.logging2.LogLevel;

/**
 * Holds the log level and the visual (alert) level; a level set is the level read.
 */
public final class a_2 {
    private static LogLevel logLevel = LogLevel.WARN;
    private static LogLevel visualLogLevel = LogLevel.NONE;

    private a_2() {
    }

    public static LogLevel getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(LogLevel value) {
        logLevel = value;
    }

    public static LogLevel getVisualLogLevel() {
        return visualLogLevel;
    }

    public static void setVisualLogLevel(LogLevel value) {
        visualLogLevel = value;
    }
}
