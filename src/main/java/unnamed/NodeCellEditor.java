package unnamed;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellEditor;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * The <code>NodeCellEditor</code> class provides node editing to the tree
 */
public final class NodeCellEditor extends DefaultTreeCellEditor {

   /**
    * Creates the node cell editor.
    *
    * @param tree     The tree which this editor is actively editing icons for
    * @param renderer The renderer use for editing the cell
    */
   public NodeCellEditor(final JTree tree, final DefaultTreeCellRenderer renderer) {
      super(tree, renderer);
   }

   /**
    * Returns the cell editor component and sets the editing icon for the node
    */
   @Override
   public final Component getTreeCellEditorComponent(final JTree tree, final Object value, final boolean isSelected,
                                               final boolean expanded, final boolean leaf, final int row) {
      // The editor component is created first. The icon is then replaced with the tree's own icon
      // for the node, taken from the same source the renderer uses.
      final Component component = super.getTreeCellEditorComponent(tree, value, isSelected, expanded, leaf, row);

      // This assumes the tree is an OptionTree and the value is a NodeAdapter; any other tree or value
      // throws ClassCastException.
      editingIcon = ((OptionTree) tree).iconFor((NodeAdapter) value);

      return component;
   }
}
