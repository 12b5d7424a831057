package unnamed;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.jfree.data.general.DatasetUtilities;

public final class TimeCategoryDataset extends AbstractLabelBuilder {

    public static final TimeCategoryDataset create(CalendarDay from, CalendarDay to, int depth, TaskNode root,
            StatisticsPeriod granularity, boolean keepEmpty) {
        return new TimeCategoryDataset(from, to, depth, root, granularity, keepEmpty);
    }
    
    private TimeCategoryDataset(CalendarDay start, CalendarDay end, int depth, TaskNode root, StatisticsPeriod granularity,
            boolean keepEmpty) {
        super(start, end, depth, root);
        this.granularity = granularity;
        this.keepEmpty = keepEmpty;
    }

    @Override
    public final void compute() {
        int periods = countPeriods();
        TaskNode root = rootTask;
        /* The cursor below will loop from start to end, one day at a time. */
        CalendarDay cursor = start;

        /* Build a grid with one line per period. */
        ChartCellGrid grid = new ChartCellGrid();
        int removedPeriods = 0;
        List<String> timeLabels = new ArrayList();
        List<String> fullLabels = new ArrayList();
        /* The data axis is a (position x node) matrix. */
        for (int p = 0; p < periods; p++) {
            int position = p - removedPeriods;
            /* Add a new line in the matrix for this period. */
            grid.columns.add(new ArrayList());
            CalendarDay periodStart = cursor;
            /* Now fill in the days of the period. Regardless of whether we will assign values to them. The
             * full grid being merely a one-to-one mapping of the entire period of time. */
            int date = periodStart.toInt();
            int count = 0;
            // Count is the number of days in this period. An unknown granularity gives -1, so no
            // days are added.
            if (granularity == StatisticsPeriod.DAY)
                count = 1;
            else if (granularity == StatisticsPeriod.WEEK)
                count = 7;
            else if (granularity == StatisticsPeriod.MONTH) {
                CalendarHelper calendar = CalendarHelper.getInstance();
                calendar.setDate(CalendarDay.fromInt(date));
                count = calendar.getDaysInMonth();
            } else if (granularity == StatisticsPeriod.YEAR) {
                CalendarHelper calendar = CalendarHelper.getInstance();
                calendar.setDate(CalendarDay.fromInt(date));
                count = calendar.calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            } else {
                Toolbox.unreachable(new Object[]{date, granularity});
                count = -1;
            }
            
            // The cursor moves on across all days of the period, so the next period starts right
            // after it.
            for (int d = 0; d < count; d++) {
                addEntries(root, grid, cursor, position, depth - 1);
                cursor = CalendarHelper.addDays(cursor, 1);
            }
            boolean isEmpty = !grid.columnSumIsNonZero(position);
            if (isEmpty && !keepEmpty) {
                List removed = grid.columns.remove(grid.columns.size() - 1);
                Toolbox.checkNotNull(removed);
                removed.clear();
                removedPeriods++;
            }
            else {
                String timeLabel = CalendarHelper.formatDateInt(periodStart.toInt());

                // The day-of-week label is picked by the day difference modulo 7.
                int weekdayIndex = CalendarHelper.daysBetween(periodStart, CalendarHelper.getInstance().mondayOf(periodStart));
                String dayLabel = UiToolbox.shortWeekdayNames[weekdayIndex % 7];
                
                String fullLabel = dayLabel + Messages.getText("Statistics.Axis.Daysplit") + timeLabel;
                fullLabels.add(fullLabel);
                
                timeLabels.add(timeLabel);
            }
        }
        
        /* Build the data arrays. */
        String[] colLabels = fullLabels.toArray(new String[grid.columnCount()]);
        splitLabels = timeLabels.toArray(new String[grid.columnCount()]);
        int[][] values = grid.toMinutesArray();
        boolean[] remove = buildExclusionMask(values);
        List colorList = buildColors(root, remove);
        String[] rowLabels = buildLabels(root, remove);
        String[][] comments = grid.toCommentsArray();
        double[][] data = filterValues(values, remove);
        comments = filterComments(comments, remove);
        
        dataset = DatasetUtilities.createCategoryDataset(rowLabels, colLabels, data);
        colors = colorList;
        this.comments = comments;
    }
    
    private void addEntries(TaskNode root, ChartCellGrid grid, CalendarDay day, int position,
            int depth) {

        Toolbox.checkNotNull(grid, root);
        
        /* Collect value and label of every node for this day. */
        List<ChartCell> entries = new ArrayList();
        Toolbox.checkState(depth >= 0, depth);
        // Remaining depth 0 takes the total minutes and every other depth the own minutes. The
        // list is then reversed to match the ordering used by the grid.
        TaskTreeWalker.of(root, depth).forEachWithDepth((node, remainingDepth) -> {
            ChartCell entry = new ChartCell();
            entry.comment = node.getComment(day.toInt());
            entry.minutes = remainingDepth == 0 ? node.getTotalMinutes(day) : node.getOwnMinutes(day);
            entries.add(entry);
        });
        
        Collections.reverse(entries);
        int size = entries.size();
        int branches = grid.rowCount();
        for (int i = 0; i < size; i++) {
            // Indexes below the current branch count already hold an entry for this position.
            // These are merged by adding the values and joining the labels, and the merged entry
            // replaces the old one at the same index.
            boolean hasEntry = i < branches;
            int value = entries.get(i).minutes;
            String comment = entries.get(i).comment;
            if (hasEntry) {
                /* An entry already exists at this index. The label is the label of the existing entry
                 * joined with the label of this node. The value is the sum of the existing value and the
                 * current value. */
                value += grid.getColumn(position).get(i).minutes;
                String existingComment = grid.getColumn(position).get(i).comment;
                if (existingComment != null && !existingComment.isEmpty()) {
                    if (comment != null && !comment.isEmpty())
                        comment = existingComment + Globals.lineSeparator + comment;
                    else
                        comment = existingComment;
                }
                grid.getColumn(position).remove(i);
            }
            List row = grid.getColumn(position);
            Toolbox.checkState(i >= 0, i);
            ChartCell entry = new ChartCell();
            entry.minutes = value;
            row.add(i, entry);
            grid.columns.get(position).get(i).comment = comment;

            if (!hasEntry)
                branches = grid.rowCount();
        }        
    }
    
    public final int countPeriods() {
        CalendarHelper calendar = CalendarHelper.getInstance();
        // The day span counts both ends, so with WEEK, 13 days give 1 period because of integer
        // division.
        int total = CalendarHelper.daysBetween(start, end) + 1;
        if (granularity == StatisticsPeriod.WEEK)
            total /= 7;
        else if (granularity == StatisticsPeriod.MONTH) {
            total = 0;
            /* Count the number of months between start and end. */
             int startMonth = calendar.getMonth(start);
             int endMonth = calendar.getMonth(end);
             int startYear = calendar.getYear(start);
             int endYear = calendar.getYear(end);
             // Counts months across years. For example, from Nov of one year to Feb of the next
             // gives 12 + (2 - 11 + 1) = 4.
             while (endYear > startYear) {
                 total += 12;
                 startYear++;
             }
             total += endMonth - startMonth + 1;
        } else if (granularity == StatisticsPeriod.YEAR)
            total = calendar.getYear(end) - calendar.getYear(start) + 1;
        return total;
    }
    

    private final StatisticsPeriod granularity;    
    private final boolean keepEmpty;
    
    static {
        Integer.valueOf(0);
    }
    
    String[] splitLabels;
}
