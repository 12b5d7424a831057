/*
 * Checks moving the selected task in the tree: up and down among siblings, right into the sibling
 * above, and left out to the parent's level. Moves come from the tool bar buttons, from Ctrl+arrow
 * key bindings, from a real mouse drag driven by java.awt.Robot, and from drop events sent
 * straight to the tree's DropTarget. Each test builds its own group of tasks under the root with
 * tasks(), so moves made by other tests do not affect its checks. The Robot test needs a real
 * screen.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.InputEvent;
import java.lang.reflect.Field;
import java.util.Arrays;

import javax.swing.JButton;

import org.junit.BeforeClass;
import org.junit.Test;

/** Moving tasks up, down, left and right by the tool bar buttons, Ctrl+arrows, and drag and drop. */
public class TaskMoveTest {
    private static MainWindow main;

    @BeforeClass
    public static void start() throws Exception {
        main = Gui.start();
        Gui.answer("Error", "OK").join();
    }

    /** A new task "parent" holding new tasks a, b, c; b is selected. */
    private static TaskNode[] tasks() throws Exception {
        // t[0] goes under the root and t[1] to t[3] under t[0], each labelled by its index.
        final TaskNode[] t = new TaskNode[4];
        Gui.edt(() -> {
            for (int i = 0; i < 4; i++) {
                t[i] = TaskNode.create();
                t[i].setLabel("t" + i);
                main.treeView.addChild(NodeAdapter.of(i == 0 ? main.nodeRoot : t[0]), NodeAdapter.of(t[i]));
            }
            main.treeView.selectNode(NodeAdapter.of(t[2]));
        });
        return t;
    }

    private static JButton button(final ActionEntry entry) {
        // Buttons are found by the action command of their ActionEntry.
        return Gui.find(main.frame.getContentPane(), JButton.class, b -> entry.actionCommand.equals(b.getActionCommand()));
    }

    @Test
    public void toolBarButtonsMoveTheSelectedTask() throws Exception {
        final TaskNode[] t = tasks();
        // Moving up from the middle gives [t2, t1, t3], and at the top, up is disabled.
        Gui.edt(() -> button(ActionEntry.moveUp).doClick());
        assertEquals(Arrays.asList(t[2], t[1], t[3]), t[0].children);
        Gui.edt(() -> assertFalse(button(ActionEntry.moveUp).isEnabled()));
        // Down restores [t1, t2, t3]; right then moves t2 into t1, the sibling above it, as its
        // only child.
        Gui.edt(() -> button(ActionEntry.moveDown).doClick());
        Gui.edt(() -> button(ActionEntry.moveRight).doClick());
        assertEquals(Arrays.asList(t[2]), t[1].children);
        assertSame(t[1], t[2].parent);
        // Left puts t2 back into t0, directly after t1, its former parent.
        Gui.edt(() -> button(ActionEntry.moveLeft).doClick());
        assertEquals(Arrays.asList(t[1], t[2], t[3]), t[0].children);
        // Left again moves t2 to the root's level directly after t0, where left is disabled.
        Gui.edt(() -> button(ActionEntry.moveLeft).doClick());
        assertSame(main.nodeRoot, t[2].parent);
        assertEquals(main.nodeRoot.children.indexOf(t[0]) + 1, main.nodeRoot.children.indexOf(t[2]));
        Gui.edt(() -> assertFalse(button(ActionEntry.moveLeft).isEnabled()));
        // Moves mark the tree as changed.
        assertTrue(main.treeView.dirty);
    }

    @Test
    public void ctrlArrowsMoveTheSelectedTask() throws Exception {
        final TaskNode[] t = tasks();
        // Down gives [t1, t3, t2], and a second down at the bottom changes nothing.
        Gui.edt(() -> Gui.key(main.treeView, "ctrl DOWN"));
        assertEquals(Arrays.asList(t[1], t[3], t[2]), t[0].children);
        Gui.edt(() -> Gui.key(main.treeView, "ctrl DOWN"));
        assertEquals(Arrays.asList(t[1], t[3], t[2]), t[0].children);
        // Right makes t2 a child of t3, which is now the sibling above it.
        Gui.edt(() -> Gui.key(main.treeView, "ctrl RIGHT"));
        assertSame(t[3], t[2].parent);
        // Up does nothing for an only child.
        Gui.edt(() -> Gui.key(main.treeView, "ctrl UP"));
        assertSame(t[3], t[2].parent);
        // Left returns t2 after t3, then up restores [t1, t2, t3]; the selection follows t2
        // throughout.
        Gui.edt(() -> Gui.key(main.treeView, "ctrl LEFT"));
        Gui.edt(() -> Gui.key(main.treeView, "ctrl UP"));
        assertEquals(Arrays.asList(t[1], t[2], t[3]), t[0].children);
        assertSame(t[2], main.treeView.getSelectedNode().task);
        Gui.edt(() -> main.treeView.clearSelection());
        // With nothing selected the key moves nothing.
        Gui.edt(() -> Gui.key(main.treeView, "ctrl DOWN"));
        assertEquals(Arrays.asList(t[1], t[2], t[3]), t[0].children);
    }

    /** Drags t3 with the mouse over t2 and drops it fast on the middle of t1's row: t3 becomes t1's last subtask. */
    @Test
    public void dragAndDropOntoATaskMakesItsSubtask() throws Exception {
        final TaskNode[] t = tasks();
        // Screen points for the rows of t3, t2 and t1, in that order: 20 px into each row and at
        // half its height.
        final Point[] at = new Point[3];
        Gui.edt(() -> {
            // t0 is expanded and t3 scrolled into view, so that all three rows have bounds on
            // screen.
            main.treeView.expandPath(NodeAdapter.of(t[0]).getTreePath());
            main.treeView.scrollPathToVisible(NodeAdapter.of(t[3]).getTreePath());
        });
        Gui.edt(() -> {
            for (int i = 0; i < 3; i++) {
                final Rectangle r = main.treeView.getPathBounds(NodeAdapter.of(t[3 - i]).getTreePath());
                final Point p = main.treeView.getLocationOnScreen();
                at[i] = new Point(p.x + r.x + 20, p.y + r.y + r.height / 2);
            }
        });
        final Robot robot = new Robot();
        // A 40 ms pause after each robot event gives the tree time to recognise the drag.
        robot.setAutoDelay(40);
        robot.mouseMove(at[0].x, at[0].y);
        robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
        // The pointer climbs 2 px at a time from the middle of t3's row to the middle of t2's.
        for (int y = at[0].y; y >= at[1].y; y -= 2) {
            robot.mouseMove(at[0].x + 2, y);
        }
        robot.delay(300);
        // After a pause, the final move and the release follow with no delay between them.
        robot.setAutoDelay(0);
        robot.mouseMove(at[2].x, at[2].y);
        robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
        // The move happens after the release is processed, so the test polls for it.
        Gui.waitFor(() -> t[3].parent == t[1]);
        // t3 is no longer a child of t0.
        assertEquals(Arrays.asList(t[1], t[2]), t[0].children);
    }

    /** Where a drop lands follows the pointer's own row: top edge = before, bottom edge = after, middle = onto; a drop is accepted and completed. */
    @Test
    public void dropPositionFollowsTheRowUnderThePointer() throws Exception {
        final TaskNode[] t = tasks();
        final DropTarget dt = main.treeView.getDropTarget();
        // The renderer keeps its TreeEdgeDetector in a private field named "state", which is read
        // by reflection to see where a drop would land.
        final Field state = NodeCellRenderer.class.getDeclaredField("state");
        state.setAccessible(true);
        final TreeEdgeDetector edge = (TreeEdgeDetector) state.get(main.treeView.getCellRenderer());
        Gui.edt(() -> {
            for (int i = 1; i < 4; i++) {
                final Rectangle r = main.treeView.getPathBounds(NodeAdapter.of(t[i]).getTreePath());
                // Offsets 1, half the height and height-1 hit the first pixel line, the middle and
                // the last pixel line of each row.
                for (final int dy : new int[] {1, r.height / 2, r.height - 1}) {
                    dt.dragOver(new DropTargetDragEvent(dt.getDropTargetContext(), new Point(r.x + 5, r.y + dy),
                            DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE));
                    // Only the first pixel line means before and only the last means after; the
                    // middle is neither, which is a drop onto the row.
                    assertEquals(dy == 1, edge.isDropBefore());
                    assertEquals(dy == r.height - 1, edge.isDropAfter());
                }
            }
        });
        // done[0] records an accepted move and done[1] a completed drop.
        final boolean[] done = new boolean[2];
        Gui.edt(() -> {
            final Rectangle r = main.treeView.getPathBounds(NodeAdapter.of(t[1]).getTreePath());
            // Without a real drag session, the overrides supply t3 as the dragged node and record
            // the accept and completion calls.
            dt.drop(new DropTargetDropEvent(dt.getDropTargetContext(), new Point(r.x + 5, r.y + r.height / 2),
                    DnDConstants.ACTION_MOVE, DnDConstants.ACTION_MOVE) {
                @Override
                public Transferable getTransferable() {
                    return new ObjectTransferable(NodeAdapter.of(t[3]));
                }

                @Override
                public void acceptDrop(final int action) {
                    done[0] = action == DnDConstants.ACTION_MOVE;
                }

                @Override
                public void dropComplete(final boolean success) {
                    done[1] = success;
                }
            });
        });
        // A drop on the middle of t1's row makes t3 its child.
        assertSame(t[1], t[3].parent);
        assertTrue("the drop is accepted and completed", done[0] && done[1]);
    }
}
