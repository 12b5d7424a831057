package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.Point;
import java.io.File;
import java.nio.file.Files;

import javax.swing.UIManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The configuration file ttt.conf through Z's own static load (break__2) and save (assert__2). */
public class ConfigFileTest {
    static {
        Gui.home();
    }
    private static final File CONF = break_.abstract__4.abstract__3();
    private static final File PART = new File(break_.abstract__4.withExtension(FileExtension.PART));
    private static final File BAK = new File(break_.abstract__4.withExtension(FileExtension.BAK));
    private static File project;

    @BeforeClass
    public static void bundle() throws Exception {
        assertTrue(default_.abstract__2());
        project = new File(System.getProperty("user.home"), "p.ttt");
        assertTrue(project.createNewFile());
    }

    @Before
    public void noFiles() {
        CONF.delete();
        BAK.delete();
        PART.delete();
    }

    /** Sets every value Z stores; n and b pick the values. */
    private static void set(final int n, final boolean b) throws Exception {
        final class_ c = class_.abstract__2();
        UIManager.setLookAndFeel(b ? "javax.swing.plaf.metal.MetalLookAndFeel" : "javax.swing.plaf.nimbus.NimbusLookAndFeel");
        c.abstract__5.abstract__2 = bk.values()[n % 3];
        c.abstract__4.abstract__2 = b;
        c.abstract__4.assert__2 = !b;
        c.abstract__4.assert__3 = n + 1;
        c.abstract__4.abstract__3 = n + 2;
        c.abstract__6.abstract__2 = n + 3;
        c.abstract__6.abstract__3 = b;
        c.abstract__6.abstract__4 = x.values()[n % 2];
        c.data.tolerance = n + 4;
        c.data.maxDays = n + 5;
        c.data.snapEnabled = !b;
        c.data.locked = b;
        break_.abstract__9 = !b;
        break_.boolean__2 = "/dir" + n + "/";
        break_.assert__6 = b ? new final_(project) : null;
        break_.abstract__7 = new Dimension(n + 6, n + 7);
        break_.abstract__8 = new Point(n + 8, -n);
        break_.break__2 = new Dimension(n + 9, n + 10);
        break_.assert__4 = new Dimension(n + 11, n + 12);
    }

    private static void check(final int n, final boolean b) {
        final class_ c = class_.abstract__2();
        assertEquals(b ? "Metal" : "Nimbus", UIManager.getLookAndFeel().getName());
        assertEquals(bk.values()[n % 3], c.abstract__5.abstract__2);
        assertEquals(b, c.abstract__4.abstract__2);
        assertEquals(!b, c.abstract__4.assert__2);
        assertEquals(n + 1, c.abstract__4.assert__3);
        assertEquals(n + 2, c.abstract__4.abstract__3);
        assertEquals(n + 3, c.abstract__6.abstract__2);
        assertEquals(b, c.abstract__6.abstract__3);
        assertEquals(x.values()[n % 2], c.abstract__6.abstract__4);
        assertEquals(n + 4, c.data.tolerance);
        assertEquals(n + 5, c.data.maxDays);
        assertEquals(!b, c.data.snapEnabled);
        assertEquals(b, c.data.locked);
        assertEquals(!b, break_.abstract__9);
        assertEquals("/dir" + n + "/", break_.boolean__2);
        assertEquals(project.getAbsolutePath(), break_.assert__6.abstract__4());
        assertEquals(new Dimension(n + 6, n + 7), break_.abstract__7);
        assertEquals(new Point(n + 8, -n), break_.abstract__8);
        assertEquals(new Dimension(n + 9, n + 10), break_.break__2);
        assertEquals(new Dimension(n + 11, n + 12), break_.assert__4);
    }

    @Test
    public void everyStoredValueSurvivesSaveAndLoad() throws Exception {
        set(3, true);
        Z.assert__2();
        set(8, false);
        Z.break__2();
        check(3, true);
        set(4, false);
        Z.assert__2();
        set(9, true);
        Z.break__2();
        check(4, false);
    }

    @Test
    public void missingFileKeepsTheValues() throws Exception {
        set(5, true);
        Z.break__2();
        check(5, true);
    }

    /** A file that does not parse throws (TTT ignores it at start) and changes nothing. */
    @Test
    public void corruptFileThrowsAndKeepsTheValues() throws Exception {
        CONF.getParentFile().mkdirs();
        Files.write(CONF.toPath(), "<config><trayIcon>false</trayIcon>".getBytes());
        set(5, true);
        try {
            Z.break__2();
            fail();
        } catch (final RuntimeException expected) {
            check(5, true);
        }
    }

    /** Values that do not convert, and a last project file that no longer exists, keep what was set. */
    @Test
    public void unreadableValuesAreSkipped() throws Exception {
        CONF.getParentFile().mkdirs();
        Files.write(CONF.toPath(), ("<config><trayHistorySize>x</trayHistorySize><mainWindowSize>5</mainWindowSize>"
                + "<mainWindowLocation>1,2</mainWindowLocation><timeFormat>3</timeFormat>"
                + "<trayTaskNameFormatterMode>plain</trayTaskNameFormatterMode><lastProjectFile>/nowhere.ttt</lastProjectFile>"
                + "<lookAndFeel>no.Such</lookAndFeel><autosaveAsavInterval>99</autosaveAsavInterval></config>").getBytes());
        set(5, true);
        Z.break__2();
        assertEquals(99, class_.abstract__2().abstract__4.assert__3);
        class_.abstract__2().abstract__4.assert__3 = 6;
        check(5, true);
    }

    /** Save writes gzip through ttt.ttt.part, keeps the former file as ttt.ttt.bak and leaves no part file. */
    @Test
    public void saveKeepsTheFormerFileAsBackup() throws Exception {
        set(1, true);
        Z.assert__2();
        final byte[] first = Files.readAllBytes(CONF.toPath());
        assertEquals((byte) 0x1f, first[0]);
        assertEquals((byte) 0x8b, first[1]);
        assertFalse(BAK.exists());
        set(2, true);
        Z.assert__2();
        assertArrayEquals(first, Files.readAllBytes(BAK.toPath()));
        assertFalse(PART.exists());
        set(7, false);
        Z.break__2();
        check(2, true);
    }

    /** A save that cannot write its part file reports errorFileSave and leaves ttt.conf as it was. */
    @Test
    public void failedSaveReportsAndKeepsTheFile() throws Exception {
        set(1, true);
        Z.assert__2();
        final byte[] before = Files.readAllBytes(CONF.toPath());
        assertTrue(PART.mkdir());
        set(2, true);
        final Thread answer = Gui.answer(default_.abstract__6("error"), "OK");
        Z.assert__2();
        answer.join(2000);
        assertFalse(answer.isAlive());
        assertArrayEquals(before, Files.readAllBytes(CONF.toPath()));
        assertFalse(BAK.exists());
    }
}
