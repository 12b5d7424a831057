/*
 * Round-trips every stored setting through SettingsDialog.saveConfiguration and loadConfiguration,
 * using a configuration file in an empty temporary home. set writes a distinct value into each
 * setting from a number and a flag, and check asserts those same values. Each test puts a save or
 * load between them and overwrites the values in between, so a load that changed nothing would
 * fail. Other tests cover a missing file, a truncated file, values that do not convert, the gzip
 * format and backup kept on save, and a save whose part file cannot be written.
 */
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

/** The configuration file ttt.conf through SettingsDialog's own static loadConfiguration and saveConfiguration. */
public class ConfigFileTest {
    static {
        // Loads Gui, whose static block points user.home at a new temporary folder, before the
        // fields below read Globals.configurationFile.
        Gui.home();
    }
    /**
     * The configuration file itself, and the part and backup names that the save uses beside it.
     */
    private static final File CONF = Globals.configurationFile.getFile();
    private static final File PART = new File(Globals.configurationFile.withExtension(FileExtension.PART));
    private static final File BAK = new File(Globals.configurationFile.withExtension(FileExtension.BAK));
    private static File project;

    @BeforeClass
    public static void bundle() throws Exception {
        assertTrue(Messages.load());
        // An existing file for Globals.projectFile, because check expects this path back after
        // every load; it is created once for the whole class.
        project = new File(System.getProperty("user.home"), "p.ttt");
        assertTrue(project.createNewFile());
    }

    @Before
    public void noFiles() {
        // Each test starts with no configuration, backup or part file, so what one test saves
        // cannot feed another test's load.
        CONF.delete();
        BAK.delete();
        PART.delete();
    }

    /** Sets every value SettingsDialog stores; n and b pick the values. */
    private static void set(final int n, final boolean b) throws Exception {
        final ApplicationSettings c = ApplicationSettings.getInstance();
        // The look and feel is stored too; the flag picks Metal or Nimbus, so two sets with
        // different flags differ here.
        UIManager.setLookAndFeel(b ? "javax.swing.plaf.metal.MetalLookAndFeel" : "javax.swing.plaf.nimbus.NimbusLookAndFeel");
        // Indices wrap by modulo over the enum sizes, three for TimeFormat and two for
        // TaskNameMode: n = 3 gives TimeFormat index 0 and TaskNameMode index 1.
        c.timeSettings.timeFormat = TimeFormat.values()[n % 3];
        c.autosaveSettings.asavAutosaveEnabled = b;
        c.autosaveSettings.projectFileAutosaveEnabled = !b;
        c.autosaveSettings.asavAutosaveMinutes = n + 1;
        c.autosaveSettings.projectFileAutosaveMinutes = n + 2;
        c.traySettings.historySize = n + 3;
        c.traySettings.iconEnabled = b;
        c.traySettings.titleMode = TaskNameMode.values()[n % 2];
        c.statisticsSettings.maxYearSpan = n + 4;
        c.statisticsSettings.maxDays = n + 5;
        c.statisticsSettings.yearSpanLimitEnabled = !b;
        c.statisticsSettings.askBeforeLongCalculation = b;
        Globals.askToSave = !b;
        Globals.lastDirectory = "/dir" + n + "/";
        // Only a true flag sets a project file, yet check always expects it. A check with a false
        // flag therefore relies on the load keeping the file set just before it, as set(9, true)
        // does in everyStoredValueSurvivesSaveAndLoad.
        Globals.projectFile = b ? new FileSpec(project) : null;
        Globals.mainWindowSize = new Dimension(n + 6, n + 7);
        // The y coordinate is -n, so negative coordinates are stored and read back as well.
        Globals.mainWindowLocation = new Point(n + 8, -n);
        Globals.editDialogSize = new Dimension(n + 9, n + 10);
        Globals.statisticsWindowSize = new Dimension(n + 11, n + 12);
    }

    private static void check(final int n, final boolean b) {
        final ApplicationSettings c = ApplicationSettings.getInstance();
        assertEquals(b ? "Metal" : "Nimbus", UIManager.getLookAndFeel().getName());
        assertEquals(TimeFormat.values()[n % 3], c.timeSettings.timeFormat);
        assertEquals(b, c.autosaveSettings.asavAutosaveEnabled);
        assertEquals(!b, c.autosaveSettings.projectFileAutosaveEnabled);
        assertEquals(n + 1, c.autosaveSettings.asavAutosaveMinutes);
        assertEquals(n + 2, c.autosaveSettings.projectFileAutosaveMinutes);
        assertEquals(n + 3, c.traySettings.historySize);
        assertEquals(b, c.traySettings.iconEnabled);
        assertEquals(TaskNameMode.values()[n % 2], c.traySettings.titleMode);
        assertEquals(n + 4, c.statisticsSettings.maxYearSpan);
        assertEquals(n + 5, c.statisticsSettings.maxDays);
        assertEquals(!b, c.statisticsSettings.yearSpanLimitEnabled);
        assertEquals(b, c.statisticsSettings.askBeforeLongCalculation);
        assertEquals(!b, Globals.askToSave);
        assertEquals("/dir" + n + "/", Globals.lastDirectory);
        // Compared by absolute path, since the loaded value is a FileSpec and project is a File.
        assertEquals(project.getAbsolutePath(), Globals.projectFile.getPath());
        assertEquals(new Dimension(n + 6, n + 7), Globals.mainWindowSize);
        assertEquals(new Point(n + 8, -n), Globals.mainWindowLocation);
        assertEquals(new Dimension(n + 9, n + 10), Globals.editDialogSize);
        assertEquals(new Dimension(n + 11, n + 12), Globals.statisticsWindowSize);
    }

    /**
     * Save one set of values, overwrite them all, then load; check passes only if the load brought
     * back the saved values.
     */
    @Test
    public void everyStoredValueSurvivesSaveAndLoad() throws Exception {
        set(3, true);
        SettingsDialog.saveConfiguration();
        set(8, false);
        SettingsDialog.loadConfiguration();
        check(3, true);
        set(4, false);
        // The second round flips the flag, so each boolean and both look and feels go through a
        // save in both states.
        SettingsDialog.saveConfiguration();
        set(9, true);
        SettingsDialog.loadConfiguration();
        check(4, false);
    }

    /**
     * With no file present, a load must leave every value as it was set.
     */
    @Test
    public void missingFileKeepsTheValues() throws Exception {
        set(5, true);
        SettingsDialog.loadConfiguration();
        check(5, true);
    }

    /** A file that does not parse throws (TTT ignores it at start) and changes nothing. */
    @Test
    public void corruptFileThrowsAndKeepsTheValues() throws Exception {
        CONF.getParentFile().mkdirs();
        // XML cut off before the config element closes, so the parse fails.
        Files.write(CONF.toPath(), "<config><trayIcon>false</trayIcon>".getBytes());
        set(5, true);
        try {
            SettingsDialog.loadConfiguration();
            // Reached only if the load did not throw.
            fail();
        } catch (final RuntimeException expected) {
            check(5, true);
        }
    }

    /** Values that do not convert, and a last project file that no longer exists, keep what was set. */
    @Test
    public void unreadableValuesAreSkipped() throws Exception {
        CONF.getParentFile().mkdirs();
        // Each element is bad in its own way: not a number, one number for a size, a comma in a
        // point, an out-of-range format index, a lowercase mode name, a project file that does not
        // exist, and an unknown look and feel class. The last element is valid, to show that
        // reading goes on past the bad ones.
        Files.write(CONF.toPath(), ("<config><trayHistorySize>x</trayHistorySize><mainWindowSize>5</mainWindowSize>"
                + "<mainWindowLocation>1,2</mainWindowLocation><timeFormat>3</timeFormat>"
                + "<trayTaskNameFormatterMode>plain</trayTaskNameFormatterMode><lastProjectFile>/nowhere.ttt</lastProjectFile>"
                + "<lookAndFeel>no.Such</lookAndFeel><autosaveAsavInterval>99</autosaveAsavInterval></config>").getBytes());
        set(5, true);
        SettingsDialog.loadConfiguration();
        // The one valid value is taken. It is then set back to 6, the value set(5, true) gave it,
        // so check can confirm nothing else changed.
        assertEquals(99, ApplicationSettings.getInstance().autosaveSettings.asavAutosaveMinutes);
        ApplicationSettings.getInstance().autosaveSettings.asavAutosaveMinutes = 6;
        check(5, true);
    }

    /** Save writes gzip through ttt.ttt.part, keeps the former file as ttt.ttt.bak and leaves no part file. */
    @Test
    public void saveKeepsTheFormerFileAsBackup() throws Exception {
        set(1, true);
        SettingsDialog.saveConfiguration();
        final byte[] first = Files.readAllBytes(CONF.toPath());
        // 0x1f 0x8b are the gzip magic bytes, so the file is written compressed.
        assertEquals((byte) 0x1f, first[0]);
        assertEquals((byte) 0x8b, first[1]);
        // No backup after the first save, as there was no earlier file to keep.
        assertFalse(BAK.exists());
        set(2, true);
        SettingsDialog.saveConfiguration();
        // The second save moved the first file's exact bytes to the backup and left no part file
        // behind.
        assertArrayEquals(first, Files.readAllBytes(BAK.toPath()));
        assertFalse(PART.exists());
        set(7, false);
        // Loading now gives the second save's values, so the new file, not the backup, is the
        // configuration.
        SettingsDialog.loadConfiguration();
        check(2, true);
    }

    /** A save that cannot write its part file reports errorFileSave and leaves ttt.conf as it was. */
    @Test
    public void failedSaveReportsAndKeepsTheFile() throws Exception {
        set(1, true);
        SettingsDialog.saveConfiguration();
        final byte[] before = Files.readAllBytes(CONF.toPath());
        // A directory under the part file's name makes that file impossible to write.
        assertTrue(PART.mkdir());
        set(2, true);
        // Started before the save so that the error dialog the save reports gets pressed away.
        final Thread answer = Gui.answer(Messages.getText("error"), "OK");
        SettingsDialog.saveConfiguration();
        // If no error dialog appears within two seconds, the thread is still waiting and the next
        // assertion fails.
        answer.join(2000);
        assertFalse(answer.isAlive());
        // The failed save neither replaced the configuration file nor moved it to the backup.
        assertArrayEquals(before, Files.readAllBytes(CONF.toPath()));
        assertFalse(BAK.exists());
    }
}
