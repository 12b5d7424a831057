package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.WeakHashMap;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * <p>A {@link TreeNode} implementation for the <code>TaskNode</code> Element data type</p>
 * <p>One adapter instance is cached per element</p>
 */
public final class NodeAdapter extends DefaultMutableTreeNode {

   /**
    * Instances map for node elements, held through weak references
    */
   private static Map instances = new WeakHashMap();
   /**
    * The actual data.
    */
   public final TaskNode task;

   private NodeAdapter(final TaskNode task) {
      this.task = task;
   }

   /**
    * Once only instantiation call method
    *
    * @param task The task to instantiate for
    * @return The once instantiated adapter object
    */
   public static NodeAdapter of(final TaskNode task) {
      Toolbox.checkNotNull(task);

      // The map keys on the element and holds the adapter through a weak reference. Once no one
      // else references the adapter, a new one is made and stored in place of the old.
      if (instances.containsKey(task)) {
         final WeakReference ref = (WeakReference) instances.get(task);
         Toolbox.checkState(ref != null, task.getLabel(true));
         NodeAdapter adapter = (NodeAdapter) ref.get();
         // An equal key is not enough: a reopened project brings new tasks with the old keys.
         if (adapter != null && adapter.task != task) {
            adapter = null;
         }

         if (adapter != null) {
            return adapter;
         }
      }

      // Drops a stale entry so the map is keyed by this very task.
      instances.remove(task);
      final NodeAdapter adapter = new NodeAdapter(task);
      instances.put(task, new WeakReference(adapter));

      return adapter;
   }

   /**
    * Gets the string representation of the node
    */
   @Override
   public final String toString() {
      return task.getLabel(false);
   }

   /**
    * Tests if this node allows children, always true.
    */
   @Override
   public final boolean getAllowsChildren() {
      return true;
   }

   /**
    * Tests if this node is a leaf or not
    */
   @Override
   public final boolean isLeaf() {
      // A node with no children is shown as a leaf even though it allows children.
      return getChildCount() == 0;
   }

   /**
    * Returns an enumeration of the adapters of this node's children
    */
   @Override
   public final Enumeration children() {
      final Vector vector = new Vector();

      // Adapters are looked up from the element's child list each time, so the enumeration always
      // reflects the current data.
      for (final TaskNode child : this.task.children) {
         vector.add(NodeAdapter.of(child));
      }

      return vector.elements();
   }

   /**
    * See {@link MutableTreeNode#add(javax.swing.tree.MutableTreeNode)}
    */
   @Override
   public final void add(final MutableTreeNode child) {
      final NodeAdapter adapter = (NodeAdapter) child;
      task.addChild(adapter.task);
   }

   /**
    * See {@link MutableTreeNode#insert(javax.swing.tree.MutableTreeNode, int)}
    */
   @Override
   public final void insert(final MutableTreeNode child, final int index) {
      final NodeAdapter adapter = (NodeAdapter) child;
      // The child's parent link is set here, but the link in its former parent's list is not
      // removed; callers must remove it first.
      task.children.add(index, adapter.task);
      adapter.task.parent = task;
   }

   /**
    * See {@link MutableTreeNode#remove(int)}
    */
   @Override
   public final void remove(final int index) {
      task.children.remove(index);
   }

   /**
    * See {@link MutableTreeNode#remove(javax.swing.tree.MutableTreeNode)}
    */
   @Override
   public final void remove(final MutableTreeNode object) {
      removeChild((NodeAdapter) object);
   }

   /**
    * Removes the given adapter as a child of this node
    *
    * @param adapter The adapter child to remove
    */
   private void removeChild(final NodeAdapter adapter) {
      // Removal is done by element equality. Only the parent's list changes; the child's parent
      // field stays as it was.
      task.children.remove(adapter.task);
   }

   /**
    * Sets the value on the node object
    */
   @Override
   public final void setUserObject(final Object value) {
      Toolbox.checkArgument(value instanceof String, value);
      task.setLabel((String) value);
   }

   /**
    * Removes this node from its parentNode
    */
   @Override
   public final void removeFromParent() {
      final NodeAdapter parent = getParentNode();

      if (parent != null) {
         parent.removeChild(this);
      }
   }

   /**
    * Sets a new parentNode for this node (or erases the connection when the given value is null)
    *
    * @param parent The parentNode node
    */
   @Override
   public final void setParent(final MutableTreeNode parent) {
      final NodeAdapter adapter = (NodeAdapter) parent;

      // A null parent detaches the element and also drops its cached adapter, so the next lookup
      // creates a new one.
      if (adapter == null) {
         task.parent = null;
         instances.remove(task);
      } else {
         task.parent = adapter.task;
      }
   }

   /**
    * See {@link Object#hashCode()}
    */
   @Override
   public final int hashCode() {
      // Equality and the hash follow the wrapped element, so two adapters for the same element
      // compare equal.
      return task.hashCode();
   }

   /**
    * See {@link Object#equals(java.lang.Object)}
    */
   @Override
   public final boolean equals(final Object object) {
      if (!(object instanceof NodeAdapter)) {
         return false;
      }

      return task.equals(((NodeAdapter) object).task);
   }

   /**
    * See {@link MutableTreeNode#getParent()}
    */
   @Override
   public final TreeNode getParent() {
      return getParentNode();
   }

   /**
    * Returns the parentNode node or null when this node has no parentNode
    */
   public final NodeAdapter getParentNode() {
      final TaskNode parentNode = task.parent;

      if (parentNode == null) {
         return null;
      }

      return of(parentNode);
   }

   /**
    * Returns the array of nodes that describe the path to this node
    */
   private NodeAdapter[] pathNodes() {
      final List nodes = new ArrayList();

      NodeAdapter node = this;
      // The path is built from this node up to the root and then reversed, because tree paths
      // start at the root.
      while (node != null) {
         nodes.add(node);
         node = node.getParentNode();
      }

      Collections.reverse(nodes);

      return (NodeAdapter[]) nodes.toArray(new NodeAdapter[nodes.size()]);
   }

   /**
    * Gets the tree path description for this node
    *
    * @return Tree path object
    */
   public final TreePath getTreePath() {
      return new TreePath(pathNodes());
   }

   /**
    * See {@link MutableTreeNode#getPath()}
    */
   @Override
   public final TreeNode[] getPath() {
      return pathNodes();
   }

   /**
    * Gets the child at the provided index
    *
    * @param index The index to get the node at
    */
   public final NodeAdapter childAt(final int index) {
      return NodeAdapter.of(task.children.get(index));
   }

   /**
    * Gets the number of children for this object, or zero when no children exist
    */
   @Override
   public final int getChildCount() {
      return task.children.size();
   }

   /**
    * Returns the index of the specific node among this nodes children
    *
    * @param node The node to get the index of
    */
   @Override
   public final int getIndex(final TreeNode node) {
      Toolbox.checkNotNull(node);

      final NodeAdapter childAdapter = (NodeAdapter) node;

      return task.children.indexOf(childAdapter.task);
   }

   /**
    * Gets the child at the provided index
    *
    * @param index The index to get the node at
    */
   @Override
   public final TreeNode getChildAt(final int index) {
      return childAt(index);
   }
}
