/*
 * Stores non-default settings, puts the in-memory values back to the defaults and leaves a stale
 * ttt.ini in the working directory. It then starts the program once for both tests. The tests
 * check that the start read the saved values and applied them to the timers and tray, and that the
 * ini file is gone while the stored configuration remains.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A configuration saved by an earlier run is applied at the next start; a stale ./ttt.ini is then deleted. */
public class SettingsRestartTest {
    private static final File INI = new File("ttt.ini");

    @BeforeClass
    public static void start() throws Exception {
        Gui.home();
        final ApplicationSettings c = ApplicationSettings.getInstance();
        c.autosaveSettings.asavAutosaveMinutes = 7;
        c.traySettings.historySize = 3;
        c.traySettings.iconEnabled = false;
        c.timeSettings.timeFormat = TimeFormat.MM;
        // The values are written to the configuration file before they are reset below.
        SettingsDialog.saveConfiguration();
        // a new JVM starts with the defaults
        c.autosaveSettings.asavAutosaveMinutes = 10;
        c.traySettings.historySize = 5;
        c.traySettings.iconEnabled = true;
        c.timeSettings.timeFormat = TimeFormat.HHMM;
        // The content does not matter; only the file's existence is checked afterwards.
        Files.write(INI.toPath(), "old".getBytes());
        Gui.start();
        Gui.answer("Error", "OK");
    }

    @AfterClass
    public static void removeIni() {
        INI.delete();
    }

    @Test
    public void savedValuesApplyAtStart() throws Exception {
        final ApplicationSettings c = ApplicationSettings.getInstance();
        assertEquals(7, c.autosaveSettings.asavAutosaveMinutes);
        assertEquals(3, TrayController.historySize());
        assertSame(TimeFormat.MM, c.timeSettings.timeFormat);
        // The seven saved minutes reached the timer at start as 420000 ms.
        assertEquals(7 * 60000, AutosaveListener.INSTANCE.autosaveTimer.getDelay());
        assertFalse(TrayController.getInstance().addWhenSupported);
    }

    @Test
    public void staleIniIsDeletedWhenAConfigurationExists() {
        assertFalse(INI.exists());
        assertEquals("7", new ProjectXml().getValue(ConfigurationStore.load(), "autosaveAsavInterval"));
    }
}
