/*
 * Drives the running program's main window through its menu accelerators to save a task tree into
 * a temporary folder and to open project files again, checking each result on the shared static
 * window and application core. One program start serves every test. Files come in three kinds:
 * ones the program writes itself (gzip XML checked against the version 1 schema), a hand-written
 * plain XML file in the older layout, and broken or absent files. Opening a broken or absent file
 * must leave the open project in place and raise an error box.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.zip.GZIPInputStream;

import javax.swing.JLabel;
import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.SchemaFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Save as (Ctrl+U) and Open (Ctrl+O) of project files: format, schema check, legacy layout. */
public class ProjectFileTest {
    /**
     * Holds every file the tests write; one folder serves all tests of the class.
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
        // Waits until the Error box raised at start has been answered with OK, so later dialog
        // lookups cannot find it.
        Gui.answer("Error", "OK").join();
        // The cast fails if the listener's handler is of another type.
        app = (ApplicationCore) AutosaveListener.INSTANCE.handler;
    }

    /** Picks the file in the file dialog the menu item opens. */
    static void chooseWith(final String keyStroke, final File file) throws Exception {
        // The choice has to be set up before the click, because the menu item opens its file
        // dialog inside doClick.
        Gui.choose(file);
        Gui.edt(Gui.item(main, keyStroke)::doClick);
    }

    static TaskNode task(final TaskNode parent, final String name) {
        // A null parent leaves the new task as a root; otherwise it is appended under the parent.
        final TaskNode t = TaskNode.create();
        t.setLabel(name);
        if (parent != null) {
            parent.addChild(t);
        }
        return t;
    }

    static TaskNode child(final TaskNode parent, final int i) {
        // Fails with an index or cast exception if the parent has fewer children or the child is
        // not a task.
        return (TaskNode) parent.children.get(i);
    }

    /** A project saved by the program validates against the schema and opens again with all it holds. */
    @Test
    public void savedProjectValidatesAndOpensAgain() throws Exception {
        // The tree is Root, Alpha, Beta, each below the one before. Alpha gets minutes and a
        // comment on one day and a daily maximum of 120, and Beta gets 17 counted seconds, so
        // every kind of stored value differs from its default.
        final TaskNode root = task(null, "Root");
        final TaskNode alpha = task(root, "Alpha");
        final TaskNode beta = task(alpha, "Beta");
        alpha.times.set(CalendarDay.fromInt(20240102), 75);
        alpha.times.setComment(20240102, "review");
        alpha.times.dailyMaximum = 120;
        beta.setCountedSeconds(17);
        // View state is set on the event thread: Alpha expanded, Beta selected, tray history Alpha
        // then Beta. The file must carry all three.
        Gui.edt(() -> {
            app.setRootTask(root);
            main.treeView.expandPath(NodeAdapter.of(alpha).getTreePath());
            main.treeView.setSelectionPath(NodeAdapter.of(beta).getTreePath());
            main.trayController.setHistory(Arrays.asList(alpha, beta));
        });
        Globals.projectName = "Work";
        // The name is given without an ending; the save adds .ttt, so the file checked below is
        // work.ttt.
        chooseWith("ctrl U", new File(TMP.getRoot(), "work"));

        final File file = new File(TMP.getRoot(), "work.ttt");
        // The .part file written during the save must be gone once the save completes.
        assertFalse(new File(TMP.getRoot(), "work.ttt.part").exists());
        // The file is gzip-compressed, so it is unpacked before the XML is validated against the
        // version 1 schema from the classpath; validate throws on any mismatch.
        try (InputStream in = new GZIPInputStream(new FileInputStream(file))) {
            SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI)
                    .newSchema(getClass().getResource("/ttt/io/persistence/project_file_version1.xsd"))
                    .newValidator().validate(new StreamSource(in));
        }
        // After Save as the project has a file, so plain Save is enabled.
        assertTrue(Gui.item(main, "ctrl S").isEnabled());

        // Another root and an empty name replace the saved ones, so the values checked after
        // opening can only come from the file.
        Gui.edt(() -> app.setRootTask(task(null, "Other")));
        Globals.projectName = "";
        chooseWith("ctrl O", file);

        final TaskNode r = main.nodeRoot;
        assertEquals("Root", r.getLabel());
        final TaskNode a = child(r, 0);
        final TaskNode b = child(a, 0);
        assertEquals("Beta", b.getLabel());
        assertEquals(75, a.times.get(CalendarDay.fromInt(20240102)));
        assertEquals("review", a.times.entries.get(20240102).getComment());
        assertEquals(120, a.times.dailyMaximum);
        // Beta got no maximum and loads with -1, not Alpha's 120.
        assertEquals(-1, b.times.dailyMaximum);
        assertEquals(17, b.countedSeconds);
        assertEquals(alpha.color, a.color);
        assertEquals("Work", Globals.projectName);
        assertTrue(main.treeView.isExpanded(NodeAdapter.of(a).getTreePath()));
        assertSame(b, main.treeView.getSelectedNode().task);
        // The history comes back as Beta then Alpha, the reverse of the list handed to setHistory.
        assertArrayEquals(new Object[] {b, a}, main.trayController.history.toArray());
        // The opened file becomes the project file, stored with its absolute path.
        assertEquals(file.getAbsolutePath(), Globals.projectFile.getPath());
    }

    /** A file of the older layout (root element project, plain XML) opens through the legacy schema. */
    @Test
    public void legacyProjectFileOpens() throws Exception {
        // This is plain, uncompressed XML with root element project and no version wrapper. Its
        // tray lists the inner task's key, which must resolve to that very task after loading.
        final File file = TMP.newFile("old.ttt");
        Files.write(file.toPath(), ("<project><config><prefWinLoc>10 20</prefWinLoc><prefWinSize>500 300</prefWinSize>"
                + "<timeFormat>0</timeFormat><projName>Old</projName></config>"
                + "<knoten key=\"1_0001\" name=\"Top\" color=\"-1\"><time/>"
                + "<knoten key=\"1_0002\" name=\"Legacy\" color=\"-16776961\"><time><value date=\"20240102\" time=\"30\"/>"
                + "</time></knoten></knoten><tray><value>1_0002</value></tray></project>")
                .getBytes(StandardCharsets.UTF_8));
        chooseWith("ctrl O", file);
        final TaskNode legacy = child(main.nodeRoot, 0);
        assertEquals("Legacy", legacy.getLabel());
        assertEquals(30, legacy.times.get(CalendarDay.fromInt(20240102)));
        assertEquals("Old", Globals.projectName);
        // The width is the first number of the prefWinSize entry.
        assertEquals(500, Globals.mainWindowSize.width);
        assertSame(legacy, main.trayController.history.getFirst());
    }

    /** A file the schema rejects (colour not an int) is not loaded: the user is told, the open project stays. */
    @Test
    public void fileTheSchemaRejectsIsNotLoaded() throws Exception {
        final TaskNode before = main.nodeRoot;
        final File file = TMP.newFile("bad.ttt");
        // The color attribute holds text where the schema wants an int; the rest has the same form
        // as a file the program writes.
        Files.write(file.toPath(), ("<data><version><documentVersion>1</documentVersion></version><content><project>"
                + "<config><prefWinSize>500 300</prefWinSize><timeFormat>0</timeFormat><projName>Bad</projName></config>"
                + "<knoten key=\"1_0001\" name=\"Top\" color=\"red\"><time><overallMaximumTime>-1</overallMaximumTime>"
                + "</time></knoten><tree><expanded-nodes/></tree><tray/></project></content></data>")
                .getBytes(StandardCharsets.UTF_8));
        openIsReported(file);
        // The same root object must stay, not merely an equal one.
        assertSame(before, main.nodeRoot);
        assertFalse("Bad".equals(Globals.projectName));
    }

    /** Choosing a file that does not exist tells the user and keeps the project. */
    @Test
    public void missingFileIsReported() throws Exception {
        final TaskNode before = main.nodeRoot;
        // The file is only named, never created.
        final File file = new File(TMP.getRoot(), "gone.ttt");
        openIsReported(file);
        assertSame(before, main.nodeRoot);
    }

    /** Opens the file with Ctrl+O; an error box names it, and is closed. */
    private static void openIsReported(final File file) throws Exception {
        Gui.choose(file);
        // invokeLater returns at once, leaving this thread free to find the error box the click
        // raises and to answer it.
        java.awt.EventQueue.invokeLater(Gui.item(main, "ctrl O")::doClick);
        // The expected text is the errorTreeLoad message with the file's path filled in.
        final String text = String.format(Messages.getText("errorTreeLoad"), file.getPath());
        final javax.swing.JDialog error = Gui.dialog("Error");
        assertNotNull(Gui.find(error, JLabel.class, l -> text.equals(l.getText())));
        Gui.answer("Error", "OK").join();
        // Waits until the box is gone, so a later test cannot find it.
        Gui.waitFor(() -> !error.isShowing());
    }
}
