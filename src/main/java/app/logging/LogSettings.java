package app.logging;

import app.logging2.LogConfig;
import app.logging2.LogLevel;
import com.onesignal.debug.internal.logging.Logging;

public final class LogSettings implements LogConfig {
    /**
     * Starts at WARN for logging and NONE for alerts. Every getter and setter reads or writes
     * state held statically by Logging, not by this instance.
     */
    public LogSettings() {
        setLogLevel(LogLevel.WARN);
        setAlertLevel(LogLevel.NONE);
    }

    @Override
    public LogLevel getAlertLevel() {
        return Logging.getVisualLogLevel();
    }

    @Override
    public LogLevel getLogLevel() {
        return Logging.getLogLevel();
    }

    @Override
    public void setAlertLevel(LogLevel value) {
        Logging.setVisualLogLevel(value);
    }

    @Override
    public void setLogLevel(LogLevel value) {
        Logging.setLogLevel(value);
    }
}
