package unnamed;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * <p>Renders tree nodes with their icon, tooltip and drop highlighting</p>
 */
public final class NodeCellRenderer extends DefaultTreeCellRenderer {

   /**
    * A reference to the tooltip generating source instance
    */
   private final NodeLabeler tooltips;

   /**
    * The state of the tree during a drag operation
    */
   private final TreeEdgeDetector state;

   /**
    * Construct
    *
    * @param tooltips The tooltip source
    * @return The new renderer instance
    */
   public static NodeCellRenderer create(final NodeLabeler tooltips, final TreeEdgeDetector state) {
      return new NodeCellRenderer(tooltips, state);
   }

   /**
    * Constructs the render class
    *
    * @param tooltips
    */
   private NodeCellRenderer(final NodeLabeler tooltips, final TreeEdgeDetector state) {
      this.tooltips = tooltips;
      this.state = state;
   }

   /**
    * @param tree
    * @param value
    * @param isSelected
    * @param expanded
    * @param leaf
    * @param row
    * @param hasFocus
    * @see DefaultTreeCellRenderer#getTreeCellRendererComponent(JTree, Object, boolean, boolean, boolean, int, boolean)
    */
   @Override
   public final Component getTreeCellRendererComponent(final JTree tree, final Object value, final boolean isSelected, final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, isSelected, expanded, leaf, row, hasFocus);

      final NodeAdapter node = (NodeAdapter) value;
      // A null border selection color stops the default focus border from being drawn over the
      // drop marker.
      this.setBorderSelectionColor(null);

      // Set icon type
      setIcon(((OptionTree) tree).iconFor(node));

      // Set tooltip
      setToolTipText(tooltips.getTooltip(node.task));

      // The highlight flag is shared state set on every render call. paintComponent, which
      // follows, depends on the value for this cell.
      state.highlighted = state.hoverNode == node;

      return this; // because this renderer extends DefaultTreeCellRenderer
   }

   /**
    * Paints the cell and, when highlighted, the drop marker line or rectangle
    *
    * @param graphics
    */
   @Override
   public final void paintComponent(final Graphics graphics) {
      super.paintComponent(graphics);

      if (state.highlighted) {
         state.highlightedCellLocation = getLocation();
         graphics.setColor(Color.GRAY);

         final Dimension size = getSize();
         // A drop before or after a node is marked with a line at its top or bottom edge. A drop
         // onto the node is marked with a full rectangle.
         if (state.isDropAfter() || state.isDropBefore()) {
            // The bottom line sits at height - 1 so that it stays inside the cell's bounds.
            final int y = state.isDropAfter() ? size.height - 1 : 0;
            graphics.drawLine(0, y, size.width, y);
         } else {
            graphics.drawRect(0, 0, size.width - 1, size.height - 1);
         }
      }
   }
}
