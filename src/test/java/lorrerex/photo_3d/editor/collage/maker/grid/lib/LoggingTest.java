package lorrerex.photo_3d.editor.collage.maker.grid.lib;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import app.logging.LogSettings;
import app.logging2.LogLevel;

public class LoggingTest {

    @Test
    public void levelsComeFromTheirNumbers() {
        assertEquals(LogLevel.NONE, LogLevel.fromInt(0));
        assertEquals(LogLevel.WARN, LogLevel.fromInt(3));
        assertEquals(LogLevel.VERBOSE, LogLevel.fromInt(6));
    }

    @Test
    public void settingsStartAtWarnAndNoAlertsAndReadBackWhatIsSet() {
        LogSettings settings = new LogSettings();
        settings.setLogLevel(LogLevel.DEBUG);
        settings.setAlertLevel(LogLevel.ERROR);
        assertEquals(LogLevel.DEBUG, settings.getLogLevel());
        assertEquals(LogLevel.ERROR, settings.getAlertLevel());

        LogSettings fresh = new LogSettings();
        assertEquals(LogLevel.WARN, fresh.getLogLevel());
        assertEquals(LogLevel.NONE, fresh.getAlertLevel());
    }
}
