package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Rename project (Ctrl+E) and New project (Ctrl+R, with the save question). */
public class ProjectCommandsTest {
    /**
     * Removed after the class, hence the forgetFile reset below.
     */
    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();

    /** No shutdown save into the removed temporary folder. */
    @AfterClass
    public static void forgetFile() {
        Globals.projectFile = null;
    }
    private static MainWindow main;
    private static ApplicationCore app;

    @BeforeClass
    public static void start() throws Exception {
        main = Gui.start();
        Gui.answer("Error", "OK").join();
        app = (ApplicationCore) AutosaveListener.INSTANCE.handler;
    }

    /** Types the name into the project-name dialog and confirms it, from another thread. */
    private static Thread name(final String text) {
        final Thread t = new Thread(() -> {
            try {
                // The title is matched with contains, so trimmed text still matches.
                final JDialog d = Gui.dialog(Messages.getText("optionProjNewTitle").trim());
                EventQueue.invokeLater(() -> {
                    // Takes the dialog's first text field.
                    Gui.find(d, JTextField.class, f -> true).setText(text);
                    Gui.find(d, JButton.class, b -> "OK".equals(b.getText())).doClick();
                });
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** A changed project with a file and a tray history. */
    private static TaskNode changedProject(final String file) throws Exception {
        final TaskNode root = TaskNode.create();
        final TaskNode task = TaskNode.create();
        root.addChild(task);
        Gui.edt(() -> {
            app.setRootTask(root);
            main.trayController.setHistory(Arrays.asList(task));
        });
        // This file is never written unless the project is saved, which lets a test check whether
        // a save happened.
        Globals.projectFile = new FileSpec(new File(TMP.getRoot(), file));
        // Marks the tree changed, so New project asks the save question.
        main.treeChanged = true;
        return root;
    }

    /** Ctrl+E: OK takes the typed name into the title, Cancel keeps the name. */
    @Test
    public void renameProject() throws Exception {
        // The name thread starts before the click, which blocks until the dialog closes.
        name("Garden");
        Gui.edt(Gui.item(main, "ctrl E")::doClick);
        assertEquals("Garden", Globals.projectName);
        assertTrue(main.getFrame().getTitle().contains("Garden"));
        // Cancel must leave the name from the OK above.
        Gui.answer("Project name", "Cancel");
        Gui.edt(Gui.item(main, "ctrl E")::doClick);
        assertEquals("Garden", Globals.projectName);
    }

    /** Ctrl+R on a changed project asks to save: Cancel keeps it, No and a new name start an empty project. */
    @Test
    public void newProjectAsksToSaveThenStartsEmpty() throws Exception {
        final TaskNode old = changedProject("no");
        Gui.answer("Save project", "Cancel");
        Gui.edt(Gui.item(main, "ctrl R")::doClick);
        // Cancel leaves the old tree and its changed flag.
        assertSame(old, main.nodeRoot);
        assertTrue(main.treeChanged);

        // Two answers wait in turn: the save question first, then the name dialog.
        Gui.answer("Save project", "No");
        name("Fresh");
        Gui.edt(Gui.item(main, "ctrl R")::doClick);
        assertNotSame(old, main.nodeRoot);
        assertTrue(main.nodeRoot.isLeaf());
        assertEquals(Messages.getText("nodeRootName"), main.nodeRoot.getLabel());
        assertEquals("Fresh", Globals.projectName);
        // A new project has no file, so Save (Ctrl+S) is disabled and the tray history is empty.
        assertNull(Globals.projectFile);
        assertFalse(Gui.item(main, "ctrl S").isEnabled());
        assertTrue(main.trayController.history.isEmpty());
        // No saves nothing.
        assertFalse(new File(TMP.getRoot(), "no.ttt").exists());
    }

    /** Yes saves the changed project first. */
    @Test
    public void newProjectSavesOnYes() throws Exception {
        changedProject("yes");
        Gui.answer("Save project", "Yes");
        // Cancel on the name dialog; only the save before it is checked.
        Gui.answer("Project name", "Cancel");
        Gui.edt(Gui.item(main, "ctrl R")::doClick);
        assertTrue(new File(TMP.getRoot(), "yes.ttt").exists());
    }
}
