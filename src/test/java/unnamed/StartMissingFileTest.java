package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.Test;

/** Start with a project file argument that does not exist. */
public class StartMissingFileTest {
    /** The user is told the file does not exist; the program starts with an empty project, no file, Save off. */
    @Test
    public void missingArgumentFileIsReported() throws Exception {
        final JLabel[] message = new JLabel[1];
        // Started before the program because the error dialog appears during start.
        final Thread answer = new Thread(() -> {
            try {
                final JDialog d = Gui.dialog("Error");
                // The expected text is the load error template filled with the not-exists reason.
                final String text = String.format(Messages.getText("errorTreeLoad"),
                        Messages.getText("errorTreeLoadNotExists"));
                message[0] = Gui.find(d, JLabel.class, l -> text.equals(l.getText()));
                // b -> true takes the first button found.
                EventQueue.invokeLater(Gui.find(d, JButton.class, b -> true)::doClick);
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
        });
        answer.start();
        final MainWindow main = Gui.start(new File("no-such-project.ttt").getAbsolutePath());
        answer.join();
        assertNotNull(message[0]);
        assertNull(Globals.projectFile);
        // An empty project is a root without children.
        assertTrue(main.nodeRoot.isLeaf());
        assertFalse(Gui.item(main, "ctrl S").isEnabled());
    }
}
