package unnamed;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.io.IOException;

import javax.swing.tree.TreePath;

/**
 * The <code>TreeDropHandler</code> provides drag and drop support for nodes
 */
public final class TreeDropHandler implements DragGestureListener,
      DragSourceListener, DropTargetListener {

   /**
    * The default cursor to use when dragging an item in a tree.
    */
   private static final Cursor DEFAULT_CURSOR = Cursor.getDefaultCursor();

   /**
    * The tree on which the drag is operating
    */
   private final OptionTree tree;

   /**
    * The actual drag source for the drag
    */
   private final DragSource dragSource;

   /**
    * The state of the tree during the drag
    */
   private final TreeEdgeDetector state;

   /**
    * Creates a new Handler for the given tree
    *
    * @param tree The tree to add a drag-drop handler to
    */
   public static final TreeDropHandler install(final OptionTree tree, final TreeEdgeDetector state) {
      return new TreeDropHandler(tree, state);
   }

   /**
    * Creates a new Handler for the given tree
    *
    * @param tree The tree to add a drag-drop handler to
    */
   private TreeDropHandler(final OptionTree tree, final TreeEdgeDetector state) {
      this.tree = tree;
      this.state = state;
      this.dragSource = new DragSource();
      // Only move gestures are recognized. The tree itself becomes the drop target, so nodes can
      // only be dragged within this tree.
      this.dragSource.createDefaultDragGestureRecognizer(this.tree,
            DnDConstants.ACTION_MOVE, this);
      new DropTarget(this.tree, this);
   }

   /**
    * Starts a new drag gesture
    *
    * @param e The drag gesture event
    */
   @Override
   public final void dragGestureRecognized(final DragGestureEvent e) {
      // Check if drag started on a valid tree path otherwise do nothing
      final Point dragOrigin = e.getDragOrigin();
      final TreePath path = tree.getPathForLocation(dragOrigin.x, dragOrigin.y);

      if (path == null) {
         return;
      }

      // Get selected node
      final NodeAdapter node = (NodeAdapter) path.getLastPathComponent();

      // Start drag transfer
      dragSource.startDrag(e, DEFAULT_CURSOR, new ObjectTransferable(node), this);
   }

   /**
    * Called when the drag finishes, clears the hover node
    *
    * @param dsde The drop event
    */
   @Override
   public final void dragDropEnd(final DragSourceDropEvent dsde) {
      // The hover node is cleared when the drag ends, whatever the outcome, so no highlight is
      // left behind.
      state.hoverNode = null;
      tree.repaint();
   }

   /**
    * Does nothing
    *
    * @param dsde The source event
    */
   @Override
   public final void dragEnter(final DragSourceDragEvent dsde) {
   }

   @Override
   public final void dragOver(final DragSourceDragEvent dsde) {
   }

   /**
    * Does nothing
    *
    * @param dsde The source event
    */
   @Override
   public final void dragExit(final DragSourceEvent dsde) {
   }

   @Override
   public final void dropActionChanged(final DragSourceDragEvent dsde) {
   }

   /**
    * Called when the drag enters the tree
    */
   @Override
   public final void dragEnter(final DropTargetDragEvent dtde) {
   }

   @Override
   public final void dragExit(final DropTargetEvent dte) {
   }

   @Override
   public final void dragOver(final DropTargetDragEvent event) {
      final Point point = event.getLocation();
      final TreePath path = tree.getPathForLocation(point.x, point.y);

      // Update drop point
      state.currentPoint = point;

      if (path == null) {
         // Out of bounds, unhighlight current path if any
         state.hoverNode = null;
      } else {
         // Set hover node
         final NodeAdapter node = (NodeAdapter) path.getLastPathComponent();
         state.hoverNode = node;
      }

      // Repaint trigger
      tree.repaint();
   }

   @Override
   public final void dropActionChanged(final DropTargetDragEvent event) {
   }

   @Override
   public final void drop(final DropTargetDropEvent event) {
      final Point point = event.getLocation();

      // Update drop point
      state.currentPoint = point;

      final TreePath path = tree.getPathForLocation(point.x, point.y);
      if (path == null) {
         return;
      }

      final NodeAdapter toNode = (NodeAdapter) path.getLastPathComponent();
      // The drop is accepted before its data is read; a drop that ends early is then failed by AWT.
      event.acceptDrop(DnDConstants.ACTION_MOVE);
      final NodeAdapter fromNode = nodeFromTransferable(event);

      if (fromNode == null) {
         // Transfer data could not be read
         return;
      }

      // Dropping a node onto itself or onto one of its descendants would create a cycle, so the
      // drop is ignored.
      if ((toNode == fromNode) || fromNode.isNodeDescendant(toNode)) {
         // Either same node transferred or cannot move parent node to one of its
         // children. Ignore
         return;
      }

      NodeAdapter parent;

      final boolean isDropBefore = state.isDropBefore();
      final boolean isDropAfter = state.isDropAfter();

      // Get the new parent node and index to move to
      int moveIndex;

      parent = toNode.getParentNode();
      moveIndex = parent.getIndex(toNode);

      // The target index is taken before the dragged node is removed. Within the same parent,
      // moving a node downwards shifts the later siblings up by one. Example: moving index 1 to
      // before index 4 inserts at 3.
      if (isDropBefore) {
         if ((moveIndex > fromNode.getParentNode().getIndex(fromNode)) && (fromNode.getParentNode() == parent)) {
            moveIndex--;
         }
      } else if (isDropAfter) {
         // For a drop after the target, the index is increased except when the node moves up
         // within the same parent. There the removal of the node already accounts for the shift.
         if ((moveIndex < fromNode.getParentNode().getIndex(fromNode)) || (fromNode.getParentNode() != parent)) {
            moveIndex++;
         }
      } else {
         // A drop on the middle of a node makes it the new parent and appends at the end. If the
         // node is already a child there, the count is reduced by one because of its own removal.
         parent = toNode;
         moveIndex = parent.getChildCount();
         if (fromNode.getParentNode() == parent) {
            moveIndex--;
         }
      }

      // Perform actual move
      tree.moveNodeInto(fromNode, parent, moveIndex);
      event.dropComplete(true);

      // Expand node
      tree.selectNodeLater(fromNode);
   }

   /**
    * Extracts the {@link NodeAdapter} from the given transferable event. Returns null where the transferable could
    * not be read
    *
    * @param event The event that should hold a transferable and the node instance
    * @return The node adapter from the event
    */
   private static NodeAdapter nodeFromTransferable(final DropTargetDropEvent event) {
      final Transferable transferable = event.getTransferable();

      try {
         // The node adapter is handed over inside the JVM as a Java object, so the same instance
         // that was dragged comes back here.
         return (NodeAdapter) transferable.getTransferData(ObjectTransferable.LOCAL_FLAVOR);
      } catch (final UnsupportedFlavorException e) {
         Toolbox.unreachable(e);
      } catch (final IOException e) {
         Toolbox.unreachable(e);
      }

      return null;
   }
}
