/*
 * Two independent LogLevel settings, each with its own getter and setter.
 */
package app.logging2;

/**
 * Where the app's log level and alert (visual) level are kept.
 */
public interface LogConfig {
    LogLevel getLogLevel();

    void setLogLevel(LogLevel value);

    LogLevel getAlertLevel();

    void setAlertLevel(LogLevel value);
}
