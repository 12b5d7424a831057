package unnamed;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tells whether the current point lies near the top or the bottom edge of the tree row found at the
 * current point.
 */
public final class TreeEdgeDetector {
    
    TreeEdgeDetector(OptionTree tree) {
        this.tree = tree;
    }
    
    private Rectangle rowBoundsAtCurrentPoint() {
        Rectangle rowBounds;
        // The row nearest currentPoint (highlightedCellLocation could be stale or null); edge band 5 pixels.
        TreePath path = tree.getClosestPathForLocation(currentPoint.x, currentPoint.y);
        int row = tree.getRowForPath(path);
        rowBounds = tree.getRowBounds(row);
        return rowBounds;
    }
    
    public final boolean isDropAfter() {
        Rectangle rowBounds = rowBoundsAtCurrentPoint();
        // True when currentPoint lies within the bottom 5 pixels of that row, or below it.
        if (currentPoint.y >= rowBounds.y + rowBounds.height - 5) {
            return true;
        }
        return false;
    }

    public final boolean isDropBefore() {
        Rectangle rowBounds = rowBoundsAtCurrentPoint();
        if (currentPoint.y < rowBounds.y + 5) {
            return true;
        }
        return false;
    }

    boolean highlighted;
    Point highlightedCellLocation;
    Point currentPoint;
    TreeNode hoverNode = null;
    
    private final OptionTree tree;
}
