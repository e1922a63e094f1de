// Stands in for the OneSignal SDK's log-level store, Logging, holding the app's own LogLevel.
package com.onesignal.debug.internal.logging;

import app.logging2.LogLevel;

/**
 * Holds the log level and the visual (alert) level; a level set is the level read.
 */
public final class Logging {
    private static LogLevel logLevel = LogLevel.WARN;
    private static LogLevel visualLogLevel = LogLevel.NONE;

    private Logging() {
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
