/*
 * Drives the tray menu of the running program through its menu items. The GUI starts once, and the
 * tests share its window. Tasks are labelled and added under the root on the event thread through
 * Gui.edt. Tests run in name order, so the quit test, which ends the program, runs last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.util.Arrays;

import javax.swing.JMenuItem;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The tray menu the program builds (recent tasks, play/pause, show/hide, quit), driven through its items. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TrayMenuTest {
    private static MainWindow main;

    @BeforeClass
    public static void start() throws Exception {
        main = Gui.start();
        // Waits for the thread from Gui.answer, given the title Error and the button OK, before
        // any test starts.
        Gui.answer("Error", "OK").join();
    }

    /**
     * The node is created on the calling thread; labelling and tree insertion happen on the event
     * thread.
     */
    private static TaskNode task(final String name) throws Exception {
        final TaskNode t = TaskNode.create();
        Gui.edt(() -> {
            t.setLabel(name);
            main.treeView.addChild(NodeAdapter.of(main.nodeRoot), NodeAdapter.of(t));
        });
        return t;
    }

    @Test
    public void menuOffersRecentTasksPlayPauseAndShowHide() throws Exception {
        final TaskNode a = task("A");
        final TaskNode b = task("B");
        Gui.edt(() -> main.activate(a));
        Gui.edt(() -> main.activate(b));
        final TrayController tray = main.trayController;
        // The most recently activated task comes first.
        assertEquals(Arrays.asList(b, a), tray.history);
        // Picks the entry item labelled A from the popup; clicking it makes A the active node
        // again.
        Gui.edt(() -> Gui.find(tray.popupMenu, JMenuItem.class, i -> i instanceof EntryMenuItem && "A".equals(i.getText()))
                .doClick());
        assertSame(a, main.activeNode);
        // The play item toggles between paused and active counting.
        Gui.edt(() -> tray.playItem.doClick());
        assertEquals(CountingState.PAUSED, main.getCountingState());
        Gui.edt(() -> tray.playItem.doClick());
        assertEquals(CountingState.ACTIVE, main.getCountingState());
        // Hiding and showing twice checks that the toggle works repeatedly; while hidden, its text
        // offers to show the window.
        for (int i = 0; i < 2; i++) {
            Gui.edt(() -> tray.toggleItem.doClick());
            assertFalse(main.frame.isVisible());
            assertEquals(Messages.getText("trayWindowShow"), tray.toggleItem.getText());
            Gui.edt(() -> tray.toggleItem.doClick());
            assertTrue(main.frame.isVisible());
        }
        // the shown window gains the focus: its close handler must then be connected exactly once
        Gui.edt(() -> {
            for (final WindowFocusListener l : main.frame.getWindowFocusListeners()) {
                l.windowGainedFocus(new WindowEvent(main.frame, WindowEvent.WINDOW_GAINED_FOCUS));
            }
        });
        // Counts only the listeners that are the main window itself.
        int handlers = 0;
        for (final WindowListener l : main.frame.getWindowListeners()) {
            handlers += l == main ? 1 : 0;
        }
        assertEquals(1, handlers);
    }

    @Test
    public void quitAsksToSaveAndEndsTheProgram() throws Exception {
        // The added task leaves unsaved changes, so quitting asks the save question.
        task("changed");
        final javax.swing.JFrame frame = main.frame;
        // The No answer is set up on its own thread before the click, since the question appears
        // during the click.
        final Thread no = Gui.answer(Messages.getText("menuFileSaveQuestionTitle"), "No");
        try {
            Gui.edt(() -> main.trayController.exitItem.doClick());
            // Reaching this line means the exit item returned without ending the program.
            fail();
        } catch (final Gui.Exit e) {
            assertEquals(0, e.status);
        }
        // Joining makes sure the question was answered before the frame is checked as hidden.
        no.join();
        assertFalse(frame.isVisible());
    }
}
