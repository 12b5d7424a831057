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
 * <p>A {@link TreeNode} implementation for the <code>v</code> Element data type</p>
 * <p>One adapter instance is cached per element</p>
 */
public final class D extends DefaultMutableTreeNode {

   /**
    * Instances map for node elements, held through weak references
    */
   private static Map instances = new WeakHashMap();
   /**
    * The actual data.
    */
   public final TaskNode abstract__3;

   private D(final TaskNode data) {
      this.abstract__3 = data;
   }

   /**
    * Once only instantiation call method
    *
    * @param data The data to instantiate for
    * @return The once instantiated adapter object
    */
   public static D abstract__2(final TaskNode data) {
      Toolbox.checkNotNull(data);

      // The map keys on the element and holds the adapter through a weak reference. Once no one
      // else references the adapter, a new one is made and stored in place of the old.
      if (instances.containsKey(data)) {
         final WeakReference ref = (WeakReference) instances.get(data);
         Toolbox.checkState(ref != null, data.getLabelAllowingNull(true));
         D adapter = (D) ref.get();
         // An equal key is not enough: a reopened project brings new tasks with the old keys.
         if (adapter != null && adapter.abstract__3 != data) {
            adapter = null;
         }

         if (adapter != null) {
            return adapter;
         }
      }

      // Drops a stale entry so the map is keyed by this very task.
      instances.remove(data);
      final D adapter = new D(data);
      instances.put(data, new WeakReference(adapter));

      return adapter;
   }

   /**
    * Gets the string representation of the node
    */
   @Override
   public final String toString() {
      return abstract__3.getLabelAllowingNull(false);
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
      return (getChildCount() == 0) ? true : false;
   }

   /**
    * Returns an enumeration of the adapters of this node's children
    */
   @Override
   public final Enumeration children() {
      final Vector vector = new Vector();

      // Adapters are looked up from the element's child list each time, so the enumeration always
      // reflects the current data.
      for (final TaskNode child : (List<TaskNode>) this.abstract__3.children) {
         vector.add(D.abstract__2(child));
      }

      return vector.elements();
   }

   /**
    * See {@link MutableTreeNode#add(javax.swing.tree.MutableTreeNode)}
    */
   @Override
   public final void add(final MutableTreeNode child) {
      final D adapter = (D) child;
      abstract__3.addChild(adapter.abstract__3);
   }

   /**
    * See {@link MutableTreeNode#insert(javax.swing.tree.MutableTreeNode, int)}
    */
   @Override
   public final void insert(final MutableTreeNode child, final int index) {
      final D adapter = (D) child;
      // The child's parent link is set here, but the link in its former parent's list is not
      // removed; callers must remove it first.
      abstract__3.children.add(index, adapter.abstract__3);
      adapter.abstract__3.parent = abstract__3;
   }

   /**
    * See {@link MutableTreeNode#remove(int)}
    */
   @Override
   public final void remove(final int index) {
      abstract__3.children.remove(index);
   }

   /**
    * See {@link MutableTreeNode#remove(javax.swing.tree.MutableTreeNode)}
    */
   @Override
   public final void remove(final MutableTreeNode object) {
      removeChild((D) object);
   }

   /**
    * Removes the given adapter as a child of this node
    *
    * @param adapter The adapter child to remove
    */
   private void removeChild(final D adapter) {
      // Removal is done by element equality. Only the parent's list changes; the child's parent
      // field stays as it was.
      abstract__3.children.remove(adapter.abstract__3);
   }

   /**
    * Sets the value on the node object
    */
   @Override
   public final void setUserObject(final Object value) {
      Toolbox.checkArgument(value instanceof String, value);
      abstract__3.setLabel((String) value);
   }

   /**
    * Removes this node from its parentNode
    */
   @Override
   public final void removeFromParent() {
      final D parent = abstract__4();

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
      final D adapter = (D) parent;

      // A null parent detaches the element and also drops its cached adapter, so the next lookup
      // creates a new one.
      if (adapter == null) {
         abstract__3.parent = null;
         instances.remove(abstract__3);
      } else {
         abstract__3.parent = adapter.abstract__3;
      }
   }

   /**
    * See {@link Object#hashCode()}
    */
   @Override
   public final int hashCode() {
      // Equality and the hash follow the wrapped element, so two adapters for the same element
      // compare equal.
      return abstract__3.hashCode();
   }

   /**
    * See {@link Object#equals(java.lang.Object)}
    */
   @Override
   public final boolean equals(final Object object) {
      if (!(object instanceof D)) {
         return false;
      }

      return abstract__3.equals(((D) object).abstract__3);
   }

   /**
    * See {@link MutableTreeNode#getParent()}
    */
   @Override
   public final TreeNode getParent() {
      return abstract__4();
   }

   /**
    * Returns the parentNode node or null when this node has no parentNode
    */
   public final D abstract__4() {
      final TaskNode parentNode = abstract__3.parent;

      if (parentNode == null) {
         return null;
      }

      return abstract__2(parentNode);
   }

   /**
    * Returns the array of nodes that describe the path to this node
    */
   private D[] pathNodes() {
      final List nodes = new ArrayList();

      D node = this;
      // The path is built from this node up to the root and then reversed, because tree paths
      // start at the root.
      while (node != null) {
         nodes.add(node);
         node = node.abstract__4();
      }

      Collections.reverse(nodes);

      return (D[]) nodes.toArray(new D[nodes.size()]);
   }

   /**
    * Gets the tree path description for this node
    *
    * @return Tree path object
    */
   public final TreePath abstract__7() {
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
   public final D abstract__3(final int index) {
      return D.abstract__2((TaskNode) abstract__3.children.get(index));
   }

   /**
    * Gets the number of children for this object, or zero when no children exist
    */
   @Override
   public final int getChildCount() {
      return abstract__3.children.size();
   }

   /**
    * Returns the index of the specific node among this nodes children
    *
    * @param node The node to get the index of
    */
   @Override
   public final int getIndex(final TreeNode node) {
      Toolbox.checkNotNull(node);

      final D childAdapter = (D) node;

      return abstract__3.children.indexOf(childAdapter.abstract__3);
   }

   /**
    * Gets the child at the provided index
    *
    * @param index The index to get the node at
    */
   @Override
   public final TreeNode getChildAt(final int index) {
      return abstract__3(index);
   }
}
