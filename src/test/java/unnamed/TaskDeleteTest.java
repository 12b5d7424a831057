/*
 * Checks deleting tasks from the tree of a running main window. The cases are cancelling the
 * question, moving a deleted subtask's times to its parent or dropping them, and deleting the task
 * that is counting. Each test adds fresh tasks with task(), so tests do not depend on each other's
 * trees. Deletion starts either from a Delete key press on the tree or from the remove-task
 * action. Because the question is modal, it is answered by a separate thread or by answer().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.JDialog;

import org.junit.BeforeClass;
import org.junit.Test;

/** Deleting the selected task after the question; its times may go to the parent task. */
public class TaskDeleteTest {
    private static MainWindow main;

    @BeforeClass
    public static void start() throws Exception {
        main = Gui.start();
        Gui.answer("Error", "OK").join();
    }

    /**
     * Adds a task labelled "t" with the given minutes for today, under the root when parent is
     * null; all tree changes run on the event thread.
     */
    private static TaskNode task(final TaskNode parent, final int minutesToday) throws Exception {
        final TaskNode t = TaskNode.create();
        Gui.edt(() -> {
            t.setLabel("t");
            t.times.set(CalendarDay.now(), minutesToday);
            main.treeView.addChild(NodeAdapter.of(parent == null ? main.nodeRoot : parent), NodeAdapter.of(t));
        });
        return t;
    }

    /** Clicks the button of the delete question that is showing and waits until it is gone. */
    private static void answer(final String button) throws Exception {
        final JDialog d = Gui.dialog(Messages.getText("optionNodeRemoveTitle"));
        Gui.edt(() -> Gui.find(d, AbstractButton.class, b -> button.equals(b.getText())).doClick());
        // Waiting until the dialog is gone lets the next call find a second question with the same
        // title afresh.
        Gui.waitFor(() -> !d.isShowing());
    }

    @Test
    public void cancellingTheQuestionKeepsTheTaskWhileAnotherCounts() throws Exception {
        final TaskNode active = task(null, 0);
        final TaskNode other = task(null, 0);
        Gui.edt(() -> main.activate(active));
        Gui.edt(() -> main.treeView.selectNode(NodeAdapter.of(other)));
        // The answer is arranged before the key press, because the modal question holds the event
        // thread until it is answered.
        final Thread cancel = Gui.answer(Messages.getText("optionNodeRemoveTitle"), "Cancel");
        Gui.edt(() -> Gui.key(main.treeView, "DELETE"));
        cancel.join();
        assertTrue(main.nodeRoot.children.contains(other));
        assertSame(active, main.activeNode);
        // Cancelling keeps the other task and leaves the active task counting; counting is stopped
        // afterwards so later tests start inactive.
        assertEquals(CountingState.ACTIVE, main.getCountingState());
        Gui.edt(() -> main.activate(null));
    }

    @Test
    public void timesOfADeletedSubtaskMayGoToItsParent() throws Exception {
        final TaskNode parent = task(null, 10);
        final int today = CalendarDay.now().toInt();
        Gui.edt(() -> parent.times.setComment(today, "note"));
        final TaskNode child = task(parent, 30);
        final TaskNode dropped = task(parent, 5);
        for (final TaskNode gone : new TaskNode[] {child, dropped}) {
            Gui.edt(() -> main.treeView.selectNode(NodeAdapter.of(gone)));
            // invokeLater rather than Gui.edt, because the modal question would block the call.
            EventQueue.invokeLater(() -> main.actionPerformed(new ActionEvent(main, 0, ActionEntry.removeTask.actionCommand)));
            // The first Yes confirms the deletion; the second question decides whether the task's
            // times go to the parent.
            answer("Yes");
            answer(gone == child ? "Yes" : "No");
            // An empty event-thread run lets the deletion's queued events finish before the next
            // task is selected.
            Gui.edt(() -> { });
        }
        assertTrue(parent.children.isEmpty());
        // The parent's 10 own minutes plus the child's 30 make 40, while the 5 of the task
        // answered with No are dropped; the parent's comment for today survives the move.
        assertEquals(40, parent.getOwnMinutesToday());
        assertEquals("note", parent.times.entries.get(today).comment);
    }

    @Test
    public void deletingTheCountingTaskStopsCounting() throws Exception {
        final TaskNode t = task(null, 0);
        Gui.edt(() -> main.activate(t));
        // Activating the task puts it into the tray's history.
        assertTrue(main.trayController.history.contains(t));
        Gui.edt(() -> main.treeView.selectNode(NodeAdapter.of(t)));
        EventQueue.invokeLater(() -> main.actionPerformed(new ActionEvent(main, 0, ActionEntry.removeTask.actionCommand)));
        // This deletion is confirmed with a single Yes.
        answer("Yes");
        Gui.edt(() -> { });
        assertFalse(main.nodeRoot.children.contains(t));
        // Deleting the active task clears it, stops counting and removes it from the tray history.
        assertNull(main.activeNode);
        assertEquals(CountingState.INACTIVE, main.getCountingState());
        assertFalse(main.trayController.history.contains(t));
    }
}
