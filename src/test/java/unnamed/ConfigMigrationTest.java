/*
 * Writes an old-style ttt.ini in the working directory and starts the program with no
 * configuration folder. It then checks that the ini is gone, that the configuration file exists,
 * and that both of its values took effect.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** A start with an old ./ttt.ini and no configuration folder moves the file there and reads it. */
public class ConfigMigrationTest {
    private static final File INI = new File("ttt.ini");

    @BeforeClass
    public static void start() throws Exception {
        Gui.home();
        // The configuration folder must not exist yet, which the empty home set up by Gui.home
        // ensures.
        assertFalse(Globals.configurationFile.getFile().getParentFile().exists());
        Files.write(INI.toPath(), ("<config><trayHistorySize>4</trayHistorySize>"
                + "<autosaveAsavInterval>6</autosaveAsavInterval></config>").getBytes());
        Gui.start();
        Gui.answer("Error", "OK");
    }

    @AfterClass
    public static void removeIni() {
        INI.delete();
    }

    @Test
    public void oldIniIsMovedToTheConfigurationFolderAndRead() {
        assertFalse(INI.exists());
        assertTrue(Globals.configurationFile.getFile().isFile());
        assertEquals(4, TrayController.historySize());
        // The interval is stored in minutes and the timer delay is in milliseconds: 6 minutes
        // gives 360000.
        assertEquals(6 * 60000, AutosaveListener.INSTANCE.autosaveTimer.getDelay());
    }
}
