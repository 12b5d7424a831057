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
    private static N main;

    @BeforeClass
    public static void start() throws Exception {
        main = Gui.start();
        Gui.answer("Error", "OK").join();
    }

    private static v task(final v parent, final int minutesToday) throws Exception {
        final v t = v.abstract__2();
        Gui.edt(() -> {
            t.abstract__12("t");
            t.abstract__2.abstract__4(aQ.abstract__2(), minutesToday);
            main.treeView.abstract__7(D.abstract__2(parent == null ? main.nodeRoot : parent), D.abstract__2(t));
        });
        return t;
    }

    /** Clicks the button of the delete question that is showing and waits until it is gone. */
    private static void answer(final String button) throws Exception {
        final JDialog d = Gui.dialog(Messages.getText("optionNodeRemoveTitle"));
        Gui.edt(() -> Gui.find(d, AbstractButton.class, b -> button.equals(b.getText())).doClick());
        Gui.waitFor(() -> !d.isShowing());
    }

    @Test
    public void cancellingTheQuestionKeepsTheTaskWhileAnotherCounts() throws Exception {
        final v active = task(null, 0);
        final v other = task(null, 0);
        Gui.edt(() -> main.assert__2(active));
        Gui.edt(() -> main.treeView.selectNode(D.abstract__2(other)));
        final Thread cancel = Gui.answer(Messages.getText("optionNodeRemoveTitle"), "Cancel");
        Gui.edt(() -> Gui.key(main.treeView, "DELETE"));
        cancel.join();
        assertTrue(main.nodeRoot.children.contains(other));
        assertSame(active, main.activeNode);
        assertEquals(aP.ACTIVE, main.abstract__3());
        Gui.edt(() -> main.assert__2(null));
    }

    @Test
    public void timesOfADeletedSubtaskMayGoToItsParent() throws Exception {
        final v parent = task(null, 10);
        final int today = aQ.abstract__2().abstract__6();
        Gui.edt(() -> parent.abstract__2.abstract__8(today, "note"));
        final v child = task(parent, 30);
        final v dropped = task(parent, 5);
        for (final v gone : new v[] {child, dropped}) {
            Gui.edt(() -> main.treeView.selectNode(D.abstract__2(gone)));
            EventQueue.invokeLater(() -> main.actionPerformed(new ActionEvent(main, 0, bd.final__2.abstract__3)));
            answer("Yes");
            answer(gone == child ? "Yes" : "No");
            Gui.edt(() -> { });
        }
        assertTrue(parent.children.isEmpty());
        assertEquals(40, parent.abstract__10());
        assertEquals("note", parent.abstract__2.entries.get(today).value);
    }

    @Test
    public void deletingTheCountingTaskStopsCounting() throws Exception {
        final v t = task(null, 0);
        Gui.edt(() -> main.assert__2(t));
        assertTrue(main.trayMenu.history.contains(t));
        Gui.edt(() -> main.treeView.selectNode(D.abstract__2(t)));
        EventQueue.invokeLater(() -> main.actionPerformed(new ActionEvent(main, 0, bd.final__2.abstract__3)));
        answer("Yes");
        Gui.edt(() -> { });
        assertFalse(main.nodeRoot.children.contains(t));
        assertNull(main.activeNode);
        assertEquals(aP.INACTIVE, main.abstract__3());
        assertFalse(main.trayMenu.history.contains(t));
    }
}
