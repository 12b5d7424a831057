/*
 * Runs one project through successive saves. The tests share a static task and file and depend on
 * the name-sorted order a_ to e_. Each step renames the task, sets the window's change flag, saves
 * by some route, then unpacks the gzip file to look for the new label. Save as first gives the
 * project its file. Save then keeps a backup and must keep the change flag when writing fails. The
 * two autosave timers are fired by hand and the shutdown hook is run directly. Last, the naming
 * rules of FileSpec are checked apart from the window.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPInputStream;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/** Save (Ctrl+S), Save as (Ctrl+U), autosave and the shutdown save, in this order on one project. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SaveTest {
    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();

    /** No shutdown save into the removed temporary folder. */
    @AfterClass
    public static void forgetFile() {
        Globals.projectFile = null;
    }
    private static MainWindow main;
    private static ApplicationCore app;
    private static TaskNode task;
    private static File file;

    @BeforeClass
    public static void start() throws Exception {
        main = Gui.start();
        Gui.answer("Error", "OK").join();
        app = (ApplicationCore) AutosaveListener.INSTANCE.handler;
        // Every save in this class lands at s.ttt; the .part, .bak and .asav files sit beside it.
        file = new File(TMP.getRoot(), "s.ttt");
        final TaskNode root = TaskNode.create();
        task = TaskNode.create();
        root.addChild(task);
        Gui.edt(() -> app.setRootTask(root));
    }

    private static File sibling(final FileExtension extension) {
        // FileSpec derives the sibling path; for example, s.ttt with PART gives s.ttt.part.
        return new File(new FileSpec(file).withExtension(extension));
    }

    private static String text(final File f) throws Exception {
        // Unpacks the whole gzip file and decodes it as UTF-8, so the tests can search it for a
        // name attribute.
        try (InputStream in = new GZIPInputStream(new FileInputStream(f))) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }

    private static void change(final String name) {
        task.setLabel(name);
        // Sets the window's change flag by hand; the save steps either clear it or keep it.
        main.treeChanged = true;
    }

    /** Save as writes gzip XML via .part into name.ttt and turns Save on. */
    @Test
    public void a_saveAsGivesTheProjectItsFile() throws Exception {
        change("One");
        Gui.choose(new File(TMP.getRoot(), "s"));
        Gui.edt(Gui.item(main, "ctrl U")::doClick);
        final byte[] bytes = Files.readAllBytes(file.toPath());
        // 0x1f and 0x8b are the gzip magic bytes, so the file is compressed rather than plain XML.
        assertEquals((byte) 0x1f, bytes[0]);
        assertEquals((byte) 0x8b, bytes[1]);
        assertTrue(text(file).contains("name=\"One\""));
        // After Save as, neither the temporary .part file nor a .bak file is left.
        assertFalse(sibling(FileExtension.PART).exists());
        assertFalse(sibling(FileExtension.BAK).exists());
        assertTrue(Gui.item(main, "ctrl S").isEnabled());
    }

    /** Save rewrites the file, keeps the former one as .ttt.bak and clears the change flags, unless it fails. */
    @Test
    public void b_saveKeepsTheOldFileAsBackup() throws Exception {
        // These are the bytes Save as wrote, to be compared with the backup after the next Save.
        final byte[] old = Files.readAllBytes(file.toPath());
        change("Two");
        Gui.edt(Gui.item(main, "ctrl S")::doClick);
        assertArrayEquals(old, Files.readAllBytes(sibling(FileExtension.BAK).toPath()));
        assertTrue(text(file).contains("name=\"Two\""));
        assertFalse(main.treeChanged || main.treeView.dirty);
        change("Lost");
        // A directory in the place of the .part file makes the write fail. The Error box this
        // raises is answered by the helper thread started before the click.
        assertTrue(sibling(FileExtension.PART).mkdir());
        final Thread ok = Gui.answer("Error", "OK");
        Gui.edt(Gui.item(main, "ctrl S")::doClick);
        ok.join();
        // The flag is read before the directory is removed, and the assertion comes after the
        // delete, so the directory goes even when the check fails.
        final boolean kept = main.treeChanged;
        assertTrue(sibling(FileExtension.PART).delete());
        assertTrue("a failed save keeps the change", kept);
    }

    /** The .asav timer writes name.ttt.asav and keeps the flags; the project timer saves name.ttt. */
    @Test
    public void c_autosaveTimersDispatch() throws Exception {
        final AutosaveListener timers = AutosaveListener.INSTANCE;
        // Both timers are running after start with the default settings.
        assertTrue(timers.autosaveTimer.isRunning() && timers.originalTimer.isRunning());
        change("Three");
        // An event whose source is the .asav timer makes actionPerformed take the autosave path.
        // It writes only s.ttt.asav, so s.ttt still holds Two and the change flag stays set.
        Gui.edt(() -> timers.actionPerformed(new ActionEvent(timers.autosaveTimer, 0, null)));
        assertTrue(text(sibling(FileExtension.ASAV)).contains("name=\"Three\""));
        assertTrue(text(file).contains("name=\"Two\""));
        assertTrue(main.treeChanged);
        // With the project timer as the source, the project file itself is saved and the flag is
        // cleared.
        Gui.edt(() -> timers.actionPerformed(new ActionEvent(timers.originalTimer, 0, null)));
        assertTrue(text(file).contains("name=\"Three\""));
        assertFalse(main.treeChanged);
        try {
            // A manual trigger is not one of the two autosave kinds, so the autosave entry throws
            // AppException.
            app.autosave(SaveTrigger.MANUEL);
            fail("only the two autosave types pass the autosave entry");
        } catch (final AppException expected) {
        }
    }

    /** The shutdown hook the program registers saves the project file. */
    @Test
    public void d_shutdownHookSaves() throws Exception {
        change("Four");
        // The hook is a private field, read by reflection and run on this thread instead of at JVM
        // exit.
        final Field hooks = ApplicationCore.class.getDeclaredField("shutdownHook");
        hooks.setAccessible(true);
        ((ShutdownHook) hooks.get(app)).run();
        assertTrue(text(file).contains("name=\"Four\""));
    }

    /** File names: a known ending is cut off, the variants nest under .ttt, a missing name gets the program's. */
    @Test
    public void e_fileSpecNames() {
        // BAK is a known ending, so it is cut off together with .ttt. The name is /d/p, and the
        // path adds .ttt back.
        final FileSpec spec = new FileSpec(new File("/d/p.ttt.bak"));
        assertEquals("/d/p", spec.name);
        assertEquals("/d/p.ttt", spec.getPath());
        assertEquals("/d/p.ttt.part", spec.withExtension(FileExtension.PART));
        assertEquals("/d/p.ttt.asav", spec.withExtension(FileExtension.ASAV));
        // .txt is not a known ending, so it stays in the name and .ttt is appended.
        assertEquals("/d/notes.txt.ttt", new FileSpec(new File("/d/notes.txt")).getPath());
        // With no file, the name falls back to the program's name.
        assertEquals(LocalizedTexts.applicationName + ".ttt.asav", new FileSpec(null, FileExtension.ASAV).getPath());
    }
}
