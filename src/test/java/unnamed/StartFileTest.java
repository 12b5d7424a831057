/*
 * Writes a gzip project file by hand with the version wrapper, a three-level task tree, view state
 * and tray history. It then starts the program with that file's path as its argument. Every kind
 * of value in the file is checked on the started window: labels, a timed day with its comment, a
 * daily maximum, a colour, counted seconds, the project name, the window size, expanded and
 * selected nodes, history order, the project file path and the Save item.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.junit.AfterClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Start with a project file argument: the project is loaded with all the file holds. */
public class StartFileTest {
    @ClassRule
    public static final TemporaryFolder TMP = new TemporaryFolder();

    /** No shutdown save into the removed temporary folder. */
    @AfterClass
    public static void forgetFile() {
        Globals.projectFile = null;
    }

    @Test
    public void startsWithTheProjectFileGiven() throws Exception {
        final File file = TMP.newFile("work.ttt");
        // The file is compressed in the same way the program writes its own files. The keys 1_0001
        // to 1_0003 tie the tree, expanded, selected and tray entries to their tasks.
        try (OutputStream out = new GZIPOutputStream(new FileOutputStream(file))) {
            out.write(("<data><version><documentVersion>1</documentVersion></version><content><project><config>"
                    + "<prefWinSize>600 400</prefWinSize><timeFormat>0</timeFormat><projName>Work</projName></config>"
                    + "<knoten key=\"1_0001\" name=\"Tasks\" color=\"-1\"><time><overallMaximumTime>-1</overallMaximumTime></time>"
                    + "<knoten key=\"1_0002\" name=\"Alpha\" color=\"-16776961\"><time>"
                    + "<overallMaximumTime>120</overallMaximumTime><value date=\"20240102\" time=\"75\" comment=\"review\"/></time>"
                    + "<knoten key=\"1_0003\" name=\"Beta\" color=\"-65536\" countedSeconds=\"17\"><time>"
                    + "<overallMaximumTime>-1</overallMaximumTime></time></knoten></knoten></knoten>"
                    + "<tree><expanded-nodes><node-id>1_0001</node-id><node-id>1_0002</node-id></expanded-nodes>"
                    + "<selected-node-id>1_0003</selected-node-id></tree>"
                    + "<tray><value>1_0003</value><value>1_0002</value></tray></project></content></data>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        final MainWindow main = Gui.start(file.getPath());
        Gui.answer("Error", "OK").join();

        final TaskNode alpha = (TaskNode) main.nodeRoot.children.get(0);
        final TaskNode beta = (TaskNode) alpha.children.get(0);
        assertEquals("Tasks", main.nodeRoot.getLabel());
        assertEquals(75, alpha.times.get(CalendarDay.fromInt(20240102)));
        assertEquals("review", alpha.times.entries.get(20240102).getComment());
        assertEquals(120, alpha.times.dailyMaximum);
        // The colour comes back as the same int the color attribute held.
        assertEquals(-16776961, alpha.color.getRGB());
        assertEquals(17, beta.countedSeconds);
        assertTrue(main.getFrame().getTitle().contains("Work"));
        // The width is the first number of prefWinSize.
        assertEquals(600, Globals.mainWindowSize.width);
        assertTrue(main.treeView.isExpanded(NodeAdapter.of(alpha).getTreePath()));
        assertSame(beta, main.treeView.getSelectedNode().task);
        // The tray order follows the file, where Beta's key comes first.
        assertArrayEquals(new Object[] {beta, alpha}, main.trayController.history.toArray());
        assertEquals(file.getAbsolutePath(), Globals.projectFile.getPath());
        // A project opened at start has a file, so Save is enabled.
        assertTrue(Gui.item(main, "ctrl S").isEnabled());
    }
}
