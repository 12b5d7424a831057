/*
 * Drives task counting through one started main window shared by all three tests. task adds a new
 * task labelled t under the root on the event thread. The tests activate it by key and check the
 * counting state, the active node and the tray's current task. They also pause and resume
 * counting, and toggle the rollup view that hides the main panel and the menu bar.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JToggleButton;

import org.junit.BeforeClass;
import org.junit.Test;

/** Activating a task (Enter), counting its minutes, pause/play (Ctrl+P, button), stop, and the rollup view (Alt+X). */
public class CountingTest {
    private static MainWindow main;

    @BeforeClass
    public static void start() throws Exception {
        main = Gui.start();
        // Joined, so the tests run only after the start-up error dialog has been pressed away.
        Gui.answer("Error", "OK").join();
    }

    private static TaskNode task() throws Exception {
        final TaskNode t = TaskNode.create();
        Gui.edt(() -> {
            t.setLabel("t");
            main.treeView.addChild(NodeAdapter.of(main.nodeRoot), NodeAdapter.of(t));
        });
        return t;
    }

    /** The task already counted 59 seconds, so its counter adds today's next minute after one second. */
    @Test
    public void enterActivatesAndEachMinuteCountedIsAddedToToday() throws Exception {
        final TaskNode t = task();
        t.times.set(CalendarDay.now(), 75);
        // 75 minutes today plus 59 counted seconds: one more second completes a minute, giving 76
        // minutes, which the title shows as 01:16.
        t.setCountedSeconds(59);
        Gui.edt(() -> Gui.key(main.treeView, "ENTER"));
        assertSame(t, main.activeNode);
        assertTrue(t.active);
        assertEquals(CountingState.ACTIVE, main.getCountingState());
        assertSame(t, main.trayController.current);
        Gui.waitFor(() -> t.getOwnMinutesToday() == 76);
        Gui.waitFor(() -> main.frame.getTitle().startsWith("01:16 t"));
        assertTrue(main.treeChanged);
        Gui.edt(() -> main.actionPerformed(new ActionEvent(main, 0, ActionEntry.stopCounting.actionCommand)));
        assertEquals(CountingState.INACTIVE, main.getCountingState());
        assertFalse(t.active);
        assertNull(main.activeNode);
    }

    @Test
    public void ctrlCCountsAndCtrlPAndThePlayPauseButtonPauseAndResume() throws Exception {
        final TaskNode t = task();
        // Ctrl+C activates the new task just as Enter does.
        Gui.edt(() -> Gui.key(main.treeView, "ctrl C"));
        assertSame(t, main.activeNode);
        Gui.edt(() -> Gui.key(main.treeView, "ctrl P"));
        assertEquals(CountingState.PAUSED, main.getCountingState());
        assertNotNull(main.pauseBlinker);
        // The play/pause button is picked out by its action command.
        final JButton play = Gui.find(main.frame.getContentPane(), JButton.class, b -> "PlPaBut".equals(b.getActionCommand()));
        Gui.edt(() -> play.doClick());
        assertEquals(CountingState.ACTIVE, main.getCountingState());
        assertNull(main.pauseBlinker);
        // With the active node cleared, pressing play has no task to resume, so counting ends up
        // inactive.
        Gui.edt(() -> main.activate(null));
        Gui.edt(() -> play.doClick());
        assertEquals(CountingState.INACTIVE, main.getCountingState());
    }

    @Test
    public void altXTogglesTheRollupView() throws Exception {
        // The first toggle button in the content pane is taken to be the rollup button.
        final JToggleButton rollup = Gui.find(main.frame.getContentPane(), JToggleButton.class, b -> true);
        Gui.edt(() -> Gui.key(main.treeView, "alt X"));
        assertTrue(rollup.isSelected());
        // Rolled up, the main panel and the menu bar are hidden; a second Alt+X must show both
        // again.
        assertFalse(main.mainPanel.isVisible());
        assertFalse(main.frame.getJMenuBar().isVisible());
        Gui.edt(() -> Gui.key(main.treeView, "alt X"));
        assertTrue(main.mainPanel.isVisible());
        assertTrue(main.frame.getJMenuBar().isVisible());
    }
}
