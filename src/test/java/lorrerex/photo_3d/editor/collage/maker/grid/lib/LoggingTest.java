/*
 * Checks that LogSettings defaults belong to each instance. Raising the levels on one object still
 * leaves a new object at WARN for logging and NONE for alerts, so the setters do not change state
 * that later instances start from.
 */
package lorrerex.photo_3d.editor.collage.maker.grid.lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.logging.LogSettings;
import app.logging2.LogLevel;

public class LoggingTest {

    @Test
    public void newSettingsStartAtWarnAndNoAlerts() {
        LogSettings earlier = new LogSettings();
        earlier.setLogLevel(LogLevel.DEBUG);
        earlier.setAlertLevel(LogLevel.ERROR);

        LogSettings fresh = new LogSettings();
        assertEquals(LogLevel.WARN, fresh.getLogLevel());
        assertEquals(LogLevel.NONE, fresh.getAlertLevel());
    }
}
