/*
 * Drives the statistics window of a running application against a small saved project and checks
 * the numbers its charts and table show. Helpers write the project under the home directory and
 * start the application on it. Further helpers open the window by a Ctrl key press in the task
 * tree, set date periods, find buttons by text or action command, and read bar values out of the
 * JFreeChart datasets. Each test that opens a window closes it again and checks that no statistics
 * window is left showing, because open() insists on exactly one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.data.category.CategoryDataset;
import org.junit.BeforeClass;
import org.junit.Test;

/** The statistics window (Ctrl+A / Ctrl+Y), its three tabs and its controls, on a saved project. */
public class StatisticsTest {
    /** Root > Alpha (90 min, a comment) > Alpha1 (60 min), Beta (210 min); 20.11.–12.12.2026. */
    static final String PROJECT = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><data><version><documentVersion>1"
            + "</documentVersion></version><content><project><config><prefWinSize>500 300</prefWinSize><timeFormat>0"
            + "</timeFormat><projName>Stat</projName></config><knoten key=\"k0\" name=\"Root\" color=\"0\"><time>"
            + "<overallMaximumTime>-1</overallMaximumTime></time><knoten key=\"k1\" name=\"Alpha\" color=\"16711680\">"
            + "<time><overallMaximumTime>-1</overallMaximumTime><value date=\"20261210\" time=\"60\" comment=\"c\"/>"
            + "<value date=\"20261211\" time=\"30\"/></time><knoten key=\"k11\" name=\"Alpha1\" color=\"65280\"><time>"
            + "<overallMaximumTime>-1</overallMaximumTime><value date=\"20261210\" time=\"45\"/><value date=\"20261212\""
            + " time=\"15\"/></time></knoten></knoten><knoten key=\"k2\" name=\"Beta\" color=\"255\"><time>"
            + "<overallMaximumTime>-1</overallMaximumTime><value date=\"20261211\" time=\"120\"/><value date=\"20261120\""
            + " time=\"90\"/></time></knoten></knoten><tree><expanded-nodes><node-id>k0</node-id></expanded-nodes>"
            + "</tree><tray/></project></content></data>";
    /**
     * Main window shared by all tests of this class.
     */
    static MainWindow main;

    @BeforeClass
    public static void start() throws Exception {
        main = startWithProject();
    }

    static MainWindow startWithProject() throws Exception {
        Gui.home();
        final File file = new File(System.getProperty("user.home"), "stat.ttt");
        // Files.writeString with default options creates or overwrites the file, so each start
        // reads this exact project.
        Files.writeString(file.toPath(), PROJECT);
        // Unlike in the task tests, this answering thread is not joined.
        Gui.answer("Error", "OK");
        return Gui.start(file.getPath());
    }

    /** The showing statistics windows. */
    static List<StatisticsFrame> windows() {
        // A StatisticsFrame is registered as a listener of its own window, so windows are
        // recognised by their listeners; a window that is no longer showing is skipped even if its
        // listener remains.
        final List<StatisticsFrame> list = new ArrayList<>();
        for (final Window w : Window.getWindows()) {
            for (final WindowListener l : w.getWindowListeners()) {
                if (l instanceof StatisticsFrame && w.isShowing()) {
                    list.add((StatisticsFrame) l);
                }
            }
        }
        return list;
    }

    /** Presses the key (with Ctrl when asked) on the component, as the key bindings receive it. */
    static void key(final Component on, final int code, final boolean ctrl) throws Exception {
        // Calling processKeyBindings directly runs the bindings as for a real key press, without
        // the component needing keyboard focus.
        Gui.edt(() -> SwingUtilities.processKeyBindings(new KeyEvent(on, KeyEvent.KEY_PRESSED, 0,
                ctrl ? InputEvent.CTRL_DOWN_MASK : 0, code, KeyEvent.CHAR_UNDEFINED)));
    }

    /** Presses Ctrl+key in the task tree and returns the one statistics window it opens. */
    static StatisticsFrame open(final MainWindow main, final int code) throws Exception {
        key(main.treeView, code, true);
        // The window may appear only after the key event is handled, so the test polls for it.
        Gui.waitFor(() -> !windows().isEmpty());
        // An empty run on the event thread lets events queued while the window opened finish
        // before the windows are counted.
        Gui.edt(() -> { });
        // A window left open by an earlier test makes this count fail.
        assertEquals(1, windows().size());
        return windows().get(0);
    }

    static Date day(final int yyyymmdd) {
        // Turns yyyymmdd into the Date value the date spinners hold.
        return CalendarDay.fromInt(yyyymmdd).toDate();
    }

    static void period(final StatisticsFrame w, final int from, final int to) throws Exception {
        Gui.edt(() -> {
            // Both bounds are set in one event-thread task, the end before the start.
            w.endDateSpinner.setValue(day(to));
            w.startDateSpinner.setValue(day(from));
        });
    }

    static AbstractButton button(final StatisticsFrame w, final String text) {
        // Matches either the visible text or the action command, so callers can pass whichever the
        // button has.
        return Gui.find(w.frame.getContentPane(), AbstractButton.class,
                b -> text.equals(b.getText()) || text.equals(b.getActionCommand()));
    }

    static void click(final StatisticsFrame w, final String text) throws Exception {
        Gui.edt(() -> button(w, text).doClick());
    }

    static CategoryDataset data(final ChartPanel panel) {
        // The cast assumes every chart here uses a CategoryPlot.
        return ((CategoryPlot) panel.getChart().getPlot()).getDataset();
    }

    /** Minutes of the task's bar in the column, -1 when the chart has no such bar. */
    static int minutes(final ChartPanel panel, final String task, final int column) {
        final CategoryDataset d = data(panel);
        // Rows are keyed by task display name and columns by index.
        final int row = d.getRowIndex(task);
        // A missing task row or a column past the end gives -1 instead of an exception.
        return row < 0 || column >= d.getColumnCount() ? -1 : d.getValue(row, column).intValue();
    }

    /**
     * Traced from the project: Alpha has 60+30=90 own minutes, Alpha1 45+15=60 and Beta
     * 120+90=210, so the whole tree at level 1 sums to 360.
     */
    @Test
    public void ctrlYShowsTheTotalsOfEveryLevel() throws Exception {
        final StatisticsFrame w = open(main, KeyEvent.VK_Y);
        // Ctrl+Y takes the root of the whole tree.
        assertSame(main.nodeRoot, w.controller.rootNode);
        final String all = Toolbox.taskDisplayName(main.nodeRoot);
        period(w, 20261120, 20261212);
        Gui.edt(() -> w.levelSpinner.setValue(1));
        Gui.waitFor(() -> data(w.chartPanel1).getColumnCount() == 1 && minutes(w.chartPanel1, all, 0) == 360);
        // Lmax raises the level to the deepest one, three here, and then disables itself.
        click(w, "Lmax");
        Gui.waitFor(() -> minutes(w.chartPanel1, "Alpha1", 2) == 60);
        assertEquals(3, w.levelSpinner.getValue());
        assertFalse(button(w, "Lmax").isEnabled());
        // At level 2, column 1, Alpha's bar includes its subtask (90+60=150) and Alpha1 shows 0.
        // At level 3, column 2, each task shows only its own minutes.
        assertEquals(150, minutes(w.chartPanel1, "Alpha", 1));
        assertEquals(0, minutes(w.chartPanel1, "Alpha1", 1));
        assertEquals(210, minutes(w.chartPanel1, "Beta", 1));
        assertEquals(90, minutes(w.chartPanel1, "Alpha", 2));
        assertEquals(210, minutes(w.chartPanel1, "Beta", 2));
        // The level is clamped to the depth of the tree.
        Gui.edt(() -> w.levelSpinner.setValue(500));
        assertEquals(3, w.levelSpinner.getValue());
        click(w, Messages.getText("optionDecideClose"));
        assertTrue(windows().isEmpty());
    }

    /**
     * Ctrl+A takes the selected task, Alpha in row 0, as the root of the statistics.
     */
    @Test
    public void ctrlAOnATaskOpensOneWindowWithItsTable() throws Exception {
        Gui.edt(() -> main.treeView.setSelectionRow(0));
        final StatisticsFrame w = open(main, KeyEvent.VK_A);
        assertSame(main.nodeRoot.children.get(0), w.controller.rootNode);
        period(w, 20261120, 20261212);
        click(w, "Lmax");
        Gui.waitFor(() -> minutes(w.chartPanel1, "Alpha1", 1) == 60);
        Gui.edt(() -> w.tabbedPane.setSelectedIndex(2));
        final JTable table = Gui.find(w.frame.getContentPane(), JTable.class, t -> true);
        // The table lists Alpha and its subtask, one row each, and is filled only after the tab
        // switch, hence the wait.
        Gui.waitFor(() -> table.getRowCount() == 2);
        assertEquals(w.frame.getTitle(), Messages.getText("Statistics.Main.Title"));
        assertSame(main.nodeRoot.children.get(0), ((DiagramRowValue) table.getValueAt(0, 0)).entry.node);
        // Alpha's row reads 150, 90, 60, where 150 is its own 90 plus Alpha1's 60; Alpha1 has no
        // subtask, and its row ends in 0.
        assertEquals(List.of(150, 90, 60, 60, 60, 0), List.of(table.getValueAt(0, 1), table.getValueAt(0, 2),
                table.getValueAt(0, 3), table.getValueAt(1, 1), table.getValueAt(1, 2), table.getValueAt(1, 3)));
        // Escape in the tabbed pane closes the whole window.
        key(w.tabbedPane, KeyEvent.VK_ESCAPE, false);
        assertTrue(windows().isEmpty());
    }

    @Test
    public void timelineShowsDaysWeeksAndTheEmptyBarsToggle() throws Exception {
        final StatisticsFrame w = open(main, KeyEvent.VK_Y);
        period(w, 20261120, 20261212);
        click(w, "Lmax");
        // the tabs are covered while a chart loads: switch once the totals are there
        Gui.waitFor(() -> minutes(w.chartPanel1, "Alpha1", 2) == 60);
        Gui.edt(() -> w.tabbedPane.setSelectedIndex(1));
        // The period spans 23 days, one column each from column 0. Beta's 90 falls on the first
        // day and its 120 in column 21. Alpha's 30 is on that same day, and Alpha1's 15 is on the
        // last day, column 22.
        Gui.waitFor(() -> data(w.chartPanel2).getColumnCount() == 23 && minutes(w.chartPanel2, "Beta", 21) == 120);
        assertEquals(90, minutes(w.chartPanel2, "Beta", 0));
        assertEquals(30, minutes(w.chartPanel2, "Alpha", 21));
        assertEquals(15, minutes(w.chartPanel2, "Alpha1", 22));
        // The week period widens both bounds to whole weeks, giving four columns.
        click(w, LocalizedTexts.periodWeekLabel);
        Gui.waitFor(() -> data(w.chartPanel2).getColumnCount() == 4);
        assertEquals(20261116, w.controller.startDay);
        assertEquals(20261213, w.controller.endDay);
        // Beta has 90 in the first week and 120 in the last; Alpha's 60 and 30 both fall in the
        // last week, making 90.
        assertEquals(List.of(90, 0, 0, 120), List.of(minutes(w.chartPanel2, "Beta", 0), minutes(w.chartPanel2, "Beta",
                1), minutes(w.chartPanel2, "Beta", 2), minutes(w.chartPanel2, "Beta", 3)));
        assertEquals(90, minutes(w.chartPanel2, "Alpha", 3));
        // Hiding empty bars drops the two empty middle weeks, so Beta's 120 moves to column 1.
        Gui.edt(() -> w.emptyBarsToggle.doClick());
        Gui.waitFor(() -> data(w.chartPanel2).getColumnCount() == 2);
        assertEquals(120, minutes(w.chartPanel2, "Beta", 1));
        // The today button sets both bounds to today and the period to days, and the start spinner
        // shows the same day.
        click(w, UiToolbox.todayText);
        final int today = CalendarDay.now().toInt();
        assertEquals(List.of(today, today, StatisticsPeriod.DAY), List.of(w.controller.startDay, w.controller.endDay,
                w.controller.period));
        assertEquals(today, CalendarDay.fromMillis(((Date) w.startDateSpinner.getValue()).getTime()).toInt());
        Gui.waitFor(() -> w.controller.isUpToDate());
        click(w, Messages.getText("optionDecideClose"));
        assertTrue(windows().isEmpty());
    }
}
