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
        final class_ c = class_.abstract__2();
        c.abstract__4.assert__3 = 7;
        c.abstract__6.abstract__2 = 3;
        c.abstract__6.abstract__3 = false;
        c.abstract__5.abstract__2 = bk.MM;
        Z.assert__2();
        // a new JVM starts with the defaults
        c.abstract__4.assert__3 = 10;
        c.abstract__6.abstract__2 = 5;
        c.abstract__6.abstract__3 = true;
        c.abstract__5.abstract__2 = bk.HHMM;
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
        final class_ c = class_.abstract__2();
        assertEquals(7, c.abstract__4.assert__3);
        assertEquals(3, aw.historySize());
        assertSame(bk.MM, c.abstract__5.abstract__2);
        assertEquals(7 * 60000, AutosaveListener.INSTANCE.autosaveTimer.getDelay());
        assertFalse(aw.abstract__2().addWhenSupported);
    }

    @Test
    public void staleIniIsDeletedWhenAConfigurationExists() {
        assertFalse(INI.exists());
        assertEquals("7", new foreach().getValue(extends_.load(), "autosaveAsavInterval"));
    }
}
