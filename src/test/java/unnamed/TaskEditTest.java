/*
 * Exercises the task edit dialog on a running main window. It covers creating tasks with Ctrl+N
 * and Ctrl+B, renaming with F2, refusing bad daily maximums, the colour chooser, and adding,
 * editing and deleting rows of the times table. The dialog is modal, so the key or button that
 * opens it is queued with invokeLater. The test then finds the showing dialog by its title and
 * works on it from the event thread. Each test makes its own task with newTask(), which leaves
 * that task selected.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.WindowListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.junit.BeforeClass;
import org.junit.Test;

/** Adding tasks (Ctrl+N / Ctrl+B) and editing them in the edit dialog (F2): name, daily maximum, colour, times. */
public class TaskEditTest {
    private static MainWindow main;

    @BeforeClass
    public static void start() throws Exception {
        main = Gui.start();
        Gui.answer("Error", "OK").join();
    }

    /** The edit dialog that is showing. */
    private static TimeEditDialog editor() throws Exception {
        // The dialog is found by title, and the TimeEditDialog object is recognised as one of its
        // window listeners.
        final JDialog d = Gui.dialog(Messages.getText("editTimeSettings"));
        for (final WindowListener l : d.getWindowListeners()) {
            if (l instanceof TimeEditDialog) {
                return (TimeEditDialog) l;
            }
        }
        // A dialog with this title but no TimeEditDialog listener fails the test.
        throw new AssertionError();
    }

    /** Presses the key on the tree (the dialog it opens is modal) and returns the edit dialog. */
    private static TimeEditDialog press(final String key) throws Exception {
        // invokeLater keeps the test thread free while the modal dialog holds the event-thread
        // task that opened it.
        EventQueue.invokeLater(() -> Gui.key(main.treeView, key));
        return editor();
    }

    /** Types the text into the time cell of the row and commits it as the cell editor does. */
    private static boolean typeTime(final TimeEditDialog ed, final int row, final String text) throws Exception {
        final boolean[] ok = new boolean[1];
        Gui.edt(() -> {
            // The cell must be selected and put into editing before its editor component exists.
            ed.table.changeSelection(row, 1, false, false);
            ed.table.editCellAt(row, 1);
            ((JTextField) ed.table.getEditorComponent()).setText(text);
            // stopCellEditing returns false when the editor refuses the text, and JTable then
            // keeps the editor open.
            ok[0] = ed.table.getCellEditor().stopCellEditing();
        });
        return ok[0];
    }

    private static TaskNode selected() {
        return main.treeView.getSelectedNode().task;
    }

    private static void select(final TaskNode task) throws Exception {
        Gui.edt(() -> main.treeView.selectNode(NodeAdapter.of(task)));
    }

    private static TaskNode newTask(final String name) throws Exception {
        // With nothing selected, Ctrl+N adds the task at the root's level; the index check in the
        // Ctrl+B test relies on this.
        Gui.edt(() -> main.treeView.selectNode(null));
        final TimeEditDialog ed = press("ctrl N");
        Gui.edt(() -> {
            ed.nameField.setText(name);
            ed.okButton.doClick();
        });
        // After OK the new task is the selected node.
        return selected();
    }

    @Test
    public void ctrlNAddsASubtaskWithNameMaximumAndTimeExpression() throws Exception {
        final TaskNode parent = newTask("Parent");
        // With Parent selected, Ctrl+N opens the dialog for a new subtask.
        final TimeEditDialog ed = press("ctrl N");
        assertTrue(ed.timeField.isShowing());
        // A new task starts with an empty daily maximum.
        assertEquals("", ed.timeField.getText());
        // The expression is summed in minutes: 1:30 + 45 - 0:15 is 90 + 45 - 15 = 120, shown as
        // 02:00 in today's row 0.
        assertTrue(typeTime(ed, 0, "1:30 + 45 - 0:15"));
        assertEquals("02:00", ed.table.getValueAt(0, 1));
        // A trailing operator is refused.
        assertFalse(typeTime(ed, 0, "1:30 +"));
        Gui.edt(() -> {
            // The refused editor is still active and is cancelled first, leaving row 0 at its
            // accepted 02:00.
            ed.table.getCellEditor().cancelCellEditing();
            ed.nameField.setText("Child");
            // The time field holds the daily maximum: 1:30 is 90 minutes.
            ed.timeField.setText("1:30");
            ed.okButton.doClick();
        });
        final TaskNode child = selected();
        assertSame(parent, child.parent);
        assertEquals("Child", child.getLabel());
        assertEquals(120, child.getOwnMinutesToday());
        assertEquals(90, child.times.dailyMaximum);
        assertTrue(main.treeChanged);
    }

    @Test
    public void ctrlBAddsASiblingAndCancelRemovesTheNewTask() throws Exception {
        final TaskNode first = newTask("First");
        final TimeEditDialog ed = press("ctrl B");
        Gui.edt(() -> {
            ed.nameField.setText("Second");
            ed.okButton.doClick();
        });
        final TaskNode second = selected();
        assertSame(first.parent, second.parent);
        // Ctrl+B inserts the new sibling directly after the selected task.
        assertEquals(main.nodeRoot.children.indexOf(first) + 1, main.nodeRoot.children.indexOf(second));
        final int count = main.nodeRoot.children.size();
        final TimeEditDialog cancelled = press("ctrl B");
        // Cancelling the dialog of a task just added by Ctrl+B removes that task again, so the
        // child count stays the same.
        Gui.edt(() -> cancelled.cancelButton.doClick());
        assertEquals(count, main.nodeRoot.children.size());
    }

    @Test
    public void f2RenamesAndAWrongDailyMaximumKeepsTheDialogOpen() throws Exception {
        final TaskNode task = newTask("Old");
        select(task);
        final TimeEditDialog ed = press("F2");
        assertEquals("Old", ed.nameField.getText());
        // A non-numeric and a negative maximum are both refused, and the dialog stays open.
        for (final String wrong : new String[] {"abc", "-5"}) {
            Gui.edt(() -> {
                ed.timeField.setText(wrong);
                ed.okButton.doClick();
            });
            assertTrue(wrong, ed.dialog.isShowing());
        }
        Gui.edt(() -> {
            // An empty field clears the maximum, which is stored as -1.
            ed.timeField.setText("");
            ed.nameField.setText("New");
            ed.okButton.doClick();
        });
        assertEquals("New", task.getLabel());
        assertEquals(-1, task.times.dailyMaximum);
        final TimeEditDialog again = press("F2");
        Gui.edt(() -> {
            again.nameField.setText("Ignored");
            // Cancel discards the edited name.
            again.cancelButton.doClick();
        });
        assertEquals("New", task.getLabel());
    }

    @Test
    public void escapeInTheColourChooserCancelsOnlyTheColour() throws Exception {
        final TaskNode task = newTask("Coloured");
        final Color old = task.color;
        select(task);
        // Here the dialog is opened through the edit action instead of F2.
        EventQueue.invokeLater(() -> main.actionPerformed(new ActionEvent(main, 0, ActionEntry.editTask.actionCommand)));
        final TimeEditDialog ed = editor();
        EventQueue.invokeLater(() -> ed.colorButton.doClick());
        final JDialog chooser = Gui.dialog(Messages.getText("editTimeColorTitle"));
        // colorChooser is static, so the colour is set on the one shared chooser.
        Gui.edt(() -> TimeEditDialog.colorChooser.setColor(Color.RED));
        // Escape is sent through the chooser's root-pane key binding instead of a real key press.
        Gui.edt(() -> chooser.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke("ESCAPE"))
                .actionPerformed(new ActionEvent(chooser.getRootPane(), 0, null)));
        assertFalse(chooser.isShowing());
        assertTrue(ed.dialog.isShowing());
        // The button keeps the old colour, and the chooser's red is not applied.
        assertEquals(old, ed.colorButton.getBackground());
        EventQueue.invokeLater(() -> ed.colorButton.doClick());
        final JDialog chooser2 = Gui.dialog(Messages.getText("editTimeColorTitle"));
        Gui.edt(() -> {
            TimeEditDialog.colorChooser.setColor(Color.BLUE);
            Gui.find(chooser2, JButton.class, b -> "OK".equals(b.getText())).doClick();
        });
        // The chosen colour reaches the task only when the edit dialog's OK is clicked.
        Gui.edt(() -> ed.okButton.doClick());
        assertEquals(Color.BLUE, task.color);
    }

    @Test
    public void addAndRemoveRowsOfTheTimesTable() throws Exception {
        final TaskNode task = newTask("Rows");
        select(task);
        final TimeEditDialog ed = press("F2");
        // One day in milliseconds, 24 × 60 × 60 × 1000, before now.
        final Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
        // invokeLater, because the add button opens a modal question.
        EventQueue.invokeLater(() -> Gui.find(ed.dialog, JButton.class, b -> "editTimeAdd".equals(b.getActionCommand()))
                .doClick());
        final JDialog ask = Gui.dialog(Messages.getText("editTimeAddQuestionTitle"));
        Gui.edt(() -> {
            // The question's spinner takes the date of the new row.
            Gui.find(ask, JSpinner.class, s -> true).setValue(yesterday);
            Gui.find(ask, JButton.class, b -> "OK".equals(b.getText())).doClick();
        });
        Gui.edt(() -> { });
        // The new row for yesterday comes after today's row 0.
        assertEquals(2, ed.table.getRowCount());
        assertEquals(CalendarHelper.formatDate(CalendarDay.fromMillis(yesterday.getTime())), ed.table.getValueAt(1, 0));
        assertTrue(typeTime(ed, 1, "45"));
        assertTrue(typeTime(ed, 0, "10"));
        // Today's row 0 is selected for deletion.
        Gui.edt(() -> ed.table.changeSelection(0, 0, false, false));
        // The answering thread starts before the delete click, because the delete question is
        // modal.
        final Thread yes = Gui.answer(Messages.getText("editTimeDelQuestionTitle"), "Yes");
        Gui.edt(() -> Gui.find(ed.dialog, JButton.class, b -> "editTimeDel".equals(b.getActionCommand())).doClick());
        yes.join();
        assertEquals(1, ed.table.getRowCount());
        Gui.edt(() -> ed.okButton.doClick());
        // Today's 10 minutes went with the deleted row and yesterday's 45 were kept; the table
        // reaches the task on OK.
        assertEquals(0, task.getOwnMinutesToday());
        assertEquals(45, task.times.get(CalendarDay.fromMillis(yesterday.getTime())));
    }
}
