/*
 * Builds the row labels, colours and filtered value and comment rows for a category chart from a
 * tree of tasks. buildExclusionMask marks rows without a positive value, and buildLabels,
 * buildColors, filterValues and filterComments all take that same mask, so labels, colours and
 * data keep the same rows. Labels come from a tree walk limited to depth - 1. Clashing labels get
 * ancestor names appended, then a running number. A subclass stores the results in dataset, colors
 * and comments.
 */
package unnamed;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jfree.data.category.CategoryDataset;

public abstract class AbstractLabelBuilder extends DayRangeComputation {
    
    public AbstractLabelBuilder(CalendarDay start, CalendarDay end, int depth, TaskNode root) {
        super(start, end, depth, root);
    }

// ## Logic

    //  Converts list of labels into disambiguated list of labels.
    private void reduceLabels(LinkedHashMap map) {
        // Starting at level -1 makes the first pass over a clash add one ancestor to each clashing
        // label.
        disambiguate(map, -1);
    }

    private void disambiguate(LinkedHashMap map, int level) {
        // Each pass relabels every entry whose label still clashes, then lowers level so the next
        // pass adds one more ancestor. Labels that are already unique are never touched.
        while (true) {
            /* Counts duplicates. Build a map from each value to how many times it is found. Remove the
             * entries that appear only once. While we still have entries in there, this means we have
             * duplicates to resolve. */
            Map duplicates = new HashMap(map.size());
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
                if (duplicates.containsKey(entry.getValue()))
                    duplicates.put(entry.getValue(), (Integer) duplicates.get(entry.getValue()) + 1);
                else
                    duplicates.put(entry.getValue(), 1);
            /* Clear all the non duplicates. */
            for (Iterator i = duplicates.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry entry = (Map.Entry) i.next();
                if ((Integer) entry.getValue() == 1)
                    i.remove();
            }
            boolean hasDuplicates = !duplicates.isEmpty();
            /* Go over all the duplicates. For duplicates, replace them with their parents' name. If all
             * parents are exhausted append a number. */
            int used = 0;
            for (String duplicate : (Set<String>) duplicates.keySet()) {
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    if (((String) entry.getValue()).equals(duplicate)) {
                        // Once depth() + level drops below -1, the ancestor chain stays one level
                        // shorter and a number is appended instead. For example, depth 1 at level
                        // -3 gives formatLabel(node, -2) plus " #1".
                        if (((TaskNode) entry.getKey()).depth() + level >= -1)
                            entry.setValue(formatLabel(((TaskNode) entry.getKey()), level));
                        else
                            entry.setValue(formatLabel(((TaskNode) entry.getKey()), level + 1) + " #" +
                                    ++used);
                    }
                }
            }
            if (!hasDuplicates)
                return;
            level--;
        }
    }
    
    protected final String[] buildLabels(TaskNode root, boolean[] remove) {
        if (remove.length == 0)
            return new String[0];
        /* Map each node to its label, so the labels can be disambiguated when necessary. */
        LinkedHashMap map = new LinkedHashMap();
        TaskTreeWalker.of(root, depth - 1).forEach(node -> map.put(node, node.getLabel(false)));
        reduceLabels(map);
        // The map keeps walk order. Reversing it puts the first walked node last, and the mask is
        // applied in that reversed order.
        List<String> list = new ArrayList(map.values());
        Collections.reverse(list);
        Iterator it = list.iterator();

        // remove needs one entry per walked node. A longer mask makes next() throw.
        for (boolean removeRow : remove)
            if (removeRow) {
                it.next();
                it.remove();
            } else
                it.next();
        
        String[] labels = list.toArray(new String[list.size()]);
        // When root has no parent, the last label, which comes from the first walked node, shows
        // the root's display name.
        if (root.parent == null)
            labels[labels.length - 1] = Toolbox.taskDisplayName(root);
        return labels;        
    }
    
    private static String formatLabel(TaskNode node, int level) {
        String label = node.getLabel(false);
        String parents = "";
        // Each ancestor step uses up one unit of negative level, and a top-level ancestor shows as
        // "-". For example, B under A under root at level -2 gives "B (A / -)".
        for (TaskNode parent = node.parent; parent != null && level < 0; parent = parent.parent) {
            level++;
            String parentName = parent.getLabel(false);
            if (parent.parent == null)
                parentName = "-";
            parents += " / " + parentName;
        }
        // A length over three means at least one " / " part was added, and substring(3) drops the
        // leading separator.
        if (parents.length() > 3)
            parents = " (" + parents.substring(3) + ")";
        return label + parents;
    }

    protected final double[][] filterValues(int[][] values, boolean[] remove) {
        if (values.length == 0)
            return new double[0][0];
        /* Rows flagged in remove are left out of the result. */
        int removed = countRemoved(remove);
        // The column count comes from values[0], and remove must be as long as values.
        double[][] reduced = new double[values.length - removed][values[0].length];
        int row = 0;
        for (int r = 0; r < values.length; r++) { // XXX replace by filter() ?
            if (remove[r])
                continue;
            for (int c = 0; c < values[r].length; c++)
                reduced[row][c] = values[r][c];
            row++;
        }
        return reduced;        
    }
    
    protected final String[][] filterComments(String[][] values, boolean[] remove) {
        if (values.length == 0)
            return new String[0][0];
        int removed = countRemoved(remove);
        String[][] reduced = new String[values.length - removed][values[0].length];
        int row = 0;
        for (int r = 0; r < values.length; r++) { // XXX replace by filter() ?
            if (remove[r])
                continue;
            for (int c = 0; c < values[r].length; c++)
                reduced[row][c] = values[r][c];
            row++;
        }
        return reduced;
    }
        
    private static int countRemoved(boolean[] remove) {
        int removed = 0;
        for (boolean removeRow : remove)
            if (removeRow)
                removed++;
        return removed;
    }
    
    protected static boolean[] buildExclusionMask(int[][] values) {
        if (values.length == 0)
            return new boolean[0];
        boolean[] remove = new boolean[values.length];
        for (int i = 0; i < values.length; i++) {
            boolean removeLine = true;
            // A row is dropped only if no value is positive. For example, {{0,0},{3,0},{0,0}}
            // gives {true,false,false} once the last row is forced back.
            for (int value : values[i])
                if (value > 0) {
                    removeLine = false;
                    break;
                }
            remove[i] = removeLine;
        }
        // The last row is always kept, so buildLabels always has a last label to replace.
        remove[remove.length - 1] = false;        
        return remove;
    }
    
    protected final List buildColors(TaskNode root, boolean[] remove) {
        if (remove.length == 0)
            return new ArrayList();
        /* Obtain ALL colors, then keep only those whose row is not removed. */
        List colors = new ArrayList();
        List<Color> allColors = new ArrayList();
        TaskTreeWalker.of(root, depth - 1).forEach(
                node -> allColors.add(node.color));
        Iterator it = allColors.iterator();
        // i counts down, so the first walked node is checked against the last mask entry, the same
        // pairing the reversed labels use. Kept colours stay in walk order.
        int i = allColors.size() - 1;
        while (it.hasNext()) {
            Color color = (Color) it.next();
            if (!remove[i])
                colors.add(color);
            i--;
        }
        return colors;        
    }

    /**
     * Filled by a subclass's compute, as TimeCategoryDataset does.
     */
    CategoryDataset dataset;
    List colors;
    String[][] comments;
}
