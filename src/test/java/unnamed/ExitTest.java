package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.WindowEvent;

import org.junit.Test;

/** Exit (window close, Ctrl+Q) with the save question. */
public class ExitTest {
    /** Cancel keeps the program running; Quit ends it with status 0, also while a tick waits for the event thread. */
    @Test(timeout = 30000)
    public void exitAsksToSave() throws Exception {
        final MainWindow main = Gui.start();
        Gui.answer("Error", "OK").join();
        final TaskNode root = TaskNode.create();
        root.addChild(TaskNode.create());
        // A root with one child gives a task to activate.
        Gui.edt(() -> ((ApplicationCore) AutosaveListener.INSTANCE.handler).setRootTask(root));
        // A changed tree makes exit ask the save question.
        main.treeChanged = true;

        Gui.answer("Save project", "Cancel");
        Gui.edt(() -> main.windowClosing(new WindowEvent(main.getFrame(), WindowEvent.WINDOW_CLOSING)));
        assertTrue(main.isWindowVisible());

        Gui.edt(() -> main.activate(root.children.get(0)));
        try {
            Gui.edt(() -> {
                Globals.askToSave = false; // no question, whose dialog would let the waiting tick run
                // Keeps the event thread busy for 1.5 s, so a tick of the counting task is queued
                // behind Quit.
                Thread.sleep(1500);
                Gui.item(main, "ctrl Q").doClick();
            });
            fail("the program should have ended");
        } catch (final Gui.Exit exit) {
            assertEquals(0, exit.status);
        }
    }
}
