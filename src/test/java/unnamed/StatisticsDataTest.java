/*
 * Builds one fixed task tree with minutes on a few days and feeds it to three statistics builders:
 * per-level sums, per-period sums over weeks, months or years, and table rows. Each builder is
 * given a day range and a depth and is then computed. Its JFreeChart category dataset or row list
 * is read back, so every expected number below can be traced by hand from the entries made in
 * tree().
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.jfree.data.category.CategoryDataset;
import org.junit.BeforeClass;
import org.junit.Test;

/** The sums behind the three tabs for a small known tree. */
public class StatisticsDataTest {
    static TaskNode root, alpha, alpha1, beta, gamma;
    /**
     * The display name of the root, used as the row key of the overall total.
     */
    static String all;

    /** A task below the parent with minutes per day: day, minutes, day, minutes ... */
    static TaskNode task(final TaskNode parent, final String name, final int... times) {
        final TaskNode task = TaskNode.create();
        task.setLabel(name);
        // Walks the list in pairs; a list of odd length throws when the last minutes value is
        // missing.
        for (int i = 0; i < times.length; i += 2) {
            task.times.set(CalendarDay.fromInt(times[i]), times[i + 1]);
        }
        if (parent != null) {
            parent.addChild(task);
        }
        return task;
    }

    @BeforeClass
    public static void tree() {
        Messages.load();
        root = task(null, "Root");
        alpha = task(root, "Alpha", 20261210, 60, 20261211, 30);
        alpha1 = task(alpha, "Alpha1", 20261210, 45, 20261212, 15);
        beta = task(root, "Beta", 20261211, 120, 20261120, 90);
        gamma = task(root, "Gamma", 20261101, 30, 20270105, 10);
        all = Toolbox.taskDisplayName(root);
    }

    static int at(final CategoryDataset d, final String row, final int column) {
        // Rows are looked up by key and columns by position.
        return d.getValue(d.getRowIndex(row), column).intValue();
    }

    static CategoryDataset load(final AbstractLabelBuilder b) {
        // The dataset is read only after compute() has filled it.
        b.compute();
        return b.dataset;
    }

    @Test
    public void totalsSumEachLevelAndLeaveOutTasksWithoutTime() {
        // The range starts the day after Beta's 90-minute entry and ends on Alpha1's last day.
        // Alpha has 60 + 30 = 90, Alpha1 45 + 15 = 60, Beta 120 and Gamma nothing, so the total is
        // 270 and Gamma gets no row.
        final SumBarDataset sums = new SumBarDataset(CalendarDay.fromInt(20261121), CalendarDay.fromInt(20261212), 3, root);
        final CategoryDataset d = load(sums);
        assertEquals(3, sums.count());
        assertEquals(List.of(UiToolbox.levelTooltip(1), UiToolbox.levelTooltip(2), UiToolbox.levelTooltip(3)), d.getColumnKeys());
        assertEquals(List.of("Beta", "Alpha1", "Alpha", all), d.getRowKeys());
        assertEquals(270, at(d, all, 0));
        // Column 0 holds only the overall 270. In column 1 Alpha sums to 150 (its own 90 plus
        // Alpha1's 60) and Beta has 120. In column 2 Alpha keeps its own 90, Alpha1 its 60, and
        // Beta, which has no subtasks, repeats its 120.
        assertEquals(List.of(0, 150, 90), List.of(at(d, all, 1) + at(d, "Beta", 0), at(d, "Alpha", 1),
                at(d, "Alpha", 2)));
        assertEquals(List.of(0, 60, 120, 120), List.of(at(d, "Alpha1", 1), at(d, "Alpha1", 2), at(d, "Beta", 1),
                at(d, "Beta", 2)));
        // A range without entries leaves only the overall row.
        assertEquals(List.of(all), load(new SumBarDataset(CalendarDay.fromInt(20261213), CalendarDay.fromInt(20261231), 3,
                root)).getRowKeys());
    }

    @Test
    public void timelineSumsEachPeriod() {
        // There are four weeks. Beta's 90 falls in the first; the entries near the range end fall
        // in the last (Beta 120, Alpha 90, Alpha1 60). The two weeks between are empty.
        final TimeCategoryDataset weeks = TimeCategoryDataset.create(CalendarDay.fromInt(20261116),
                CalendarDay.fromInt(20261213), 3, root, StatisticsPeriod.WEEK, true);
        final CategoryDataset d = load(weeks);
        assertEquals(4, weeks.countPeriods());
        assertEquals(4, d.getColumnCount());
        assertEquals(List.of(90, 0, 0, 120, 90, 60), List.of(at(d, "Beta", 0), at(d, "Beta", 1), at(d, "Beta", 2),
                at(d, "Beta", 3), at(d, "Alpha", 3), at(d, "Alpha1", 3)));
        // With the last argument false, only the two weeks that hold minutes remain as columns.
        assertEquals(2, load(TimeCategoryDataset.create(CalendarDay.fromInt(20261116), CalendarDay.fromInt(20261213), 3, root,
                StatisticsPeriod.WEEK, false)).getColumnCount());
        // There are four months at depth 2. The first has Gamma 30 and Beta 90; the second has
        // Alpha's 150, summed with Alpha1, and Beta's 120; the third has Gamma's 10; the fourth
        // has nothing.
        final TimeCategoryDataset months = TimeCategoryDataset.create(CalendarDay.fromInt(20261101),
                CalendarDay.fromInt(20270228), 2, root, StatisticsPeriod.MONTH, true);
        final CategoryDataset m = load(months);
        assertEquals(4, months.countPeriods());
        assertEquals(List.of(30, 90, 0, 150, 120, 10), List.of(at(m, "Gamma", 0), at(m, "Beta", 0), at(m, "Alpha", 0),
                at(m, "Alpha", 1), at(m, "Beta", 1), at(m, "Gamma", 2)));
        assertEquals(0, at(m, "Gamma", 3));
        // The same range spans two calendar years.
        assertEquals(2, TimeCategoryDataset.create(CalendarDay.fromInt(20261101), CalendarDay.fromInt(20270228), 2, root,
                StatisticsPeriod.YEAR, true).countPeriods());
        // Leaving out the empty last month gives three columns.
        assertEquals(3, load(TimeCategoryDataset.create(CalendarDay.fromInt(20261101), CalendarDay.fromInt(20270228), 2, root,
                StatisticsPeriod.MONTH, false)).getColumnCount());
    }

    @Test
    public void tableRowsHoldTotalOwnAndSubtaskTimes() {
        // This range includes Beta's 90-minute day. Beta has 90 + 120 = 210, Alpha 90 of its own
        // plus 60 from Alpha1 = 150, and the root 0 of its own plus 360 below; Gamma gets no row.
        final DiagramRowBuilder table = new DiagramRowBuilder(CalendarDay.fromInt(20261120), CalendarDay.fromInt(20261212), 2,
                root);
        table.compute();
        final List<Object> rows = new ArrayList<>();
        for (final DiagramRow row : table.rows) {
            rows.add(List.of(row.node, row.totalMinutes, row.selfMinutes, row.childrenMinutes));
            assertSame(root, row.rootNode);
        }
        assertEquals(List.of(List.of(root, 360, 0, 360), List.of(alpha, 150, 90, 60), List.of(alpha1, 60, 60, 0),
                List.of(beta, 210, 210, 0)), rows);
        // In both checked rows, nextNode is the task of the following row.
        assertSame(alpha, table.rows.get(0).nextNode);
        assertSame(beta, table.rows.get(2).nextNode);
        // The label ends with the formatted last day of the range.
        assertTrue(table.label.endsWith(CalendarHelper.formatDateInt(20261212)));
    }
}
