package app.logging;

import app.logging2.LogConfig;
import app.logging2.LogLevel;

public final class LogSettings implements LogConfig {
    /**
     * Starts at WARN for logging and NONE for alerts. Every getter and setter reads or writes
     * state held statically by a_2, not by this instance.
     */
    public LogSettings() {
        setLogLevel(LogLevel.WARN);
        setAlertLevel(LogLevel.NONE);
    }

    @Override
    public LogLevel getAlertLevel() {
        return com.onesignal.debug.internal.logging.a_2.getVisualLogLevel();
    }

    @Override
    public LogLevel getLogLevel() {
        return com.onesignal.debug.internal.logging.a_2.getLogLevel();
    }

    @Override
    public void setAlertLevel(LogLevel value) {
        com.onesignal.debug.internal.logging.a_2.setVisualLogLevel(value);
    }

    @Override
    public void setLogLevel(LogLevel value) {
        com.onesignal.debug.internal.logging.a_2.setLogLevel(value);
    }
}
