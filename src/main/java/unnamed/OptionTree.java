package unnamed;

import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.dnd.Autoscroll;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Tree of option nodes. Nodes can be moved with Ctrl + arrow keys, removed
 * after a confirmation, and the tree scrolls automatically while dragging.
 */
public final class OptionTree extends JTree implements Autoscroll {
  public NodeAdapter activeNode = null;
  public NodeAdapter root = null;
  private final NodeLabeler labelSource;
  public boolean dirty = false;

  /**
   * @param root the root node of the tree
   * @param labelSource provides the labels of the nodes
   */
  public OptionTree(NodeAdapter root, NodeLabeler labelSource) {
    super(root);
    this.root = root;
    this.labelSource = labelSource;
    TreeEdgeDetector dragState = new TreeEdgeDetector(this);

    setScrollsOnExpand(true);

    setBackground(Globals.treeBackgroundColor);

    setEditable(false);

    // A negative toggle count means clicks never expand or collapse a node.
    setToggleClickCount(-1);

    setCellRenderer(NodeCellRenderer.create(labelSource, dragState));

    setShowsRootHandles(true);

    // Single selection is relied on by the move and remove operations, which act on the last
    // selected node only.
    getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    // Ctrl+A and Ctrl+C are the menus' "analyze task" and "start counting"; the tree's own
    // select-all and copy bindings would swallow them.
    getInputMap().put(Globals.keyA, "none");
    getInputMap().put(Globals.keyC, "none");

    setCellEditor(new NodeCellEditor(this,
            (DefaultTreeCellRenderer) getCellRenderer()));

    TreeDropHandler.install(this, dragState);
  }

  public final Icon iconFor(NodeAdapter node) {
    Icon icon;
    // The active node, its ancestors and all other nodes each get a different icon.
    if (node == this.activeNode) {
      icon = Icons.NODE_ACTIVE;
    } else if (this.activeNode != null && node != activeNode && activeNode.isNodeAncestor(node)) {
      // the node is an ancestor of the active node
      icon = Icons.NODE_ACTIVE_ANCESTOR;
    } else {
      icon = Icons.NODE_INACTIVE;
    }
    return icon;
  }

  @Override
  public final void processKeyEvent(KeyEvent event) {
    boolean handled = false;

    MoveDirection direction = null;

    if (event.getID() == KeyEvent.KEY_PRESSED) {
      if (event.isControlDown()) {
        switch (event.getKeyCode()) {
          case KeyEvent.VK_NUMPAD2:
          case KeyEvent.VK_DOWN:
            direction = MoveDirection.DOWN;
            break;
          case KeyEvent.VK_NUMPAD8:
          case KeyEvent.VK_UP:
            direction = MoveDirection.UP;
            break;
          case KeyEvent.VK_NUMPAD4:
          case KeyEvent.VK_LEFT:
            direction = MoveDirection.LEFT;
            break;
          case KeyEvent.VK_NUMPAD6:
          case KeyEvent.VK_RIGHT:
            direction = MoveDirection.RIGHT;
            break;
        }

        // Without a selected node there is nothing to move, and the tree handles the key itself.
        if (direction != null && super.getLastSelectedPathComponent() != null) {
          handled = true;
          NodeAdapter node =
                  (NodeAdapter) super.getLastSelectedPathComponent();
          boolean canMove;
          switch (direction) {
            case DOWN:
              canMove = canMoveDown(node);
              break;
            case UP:
              canMove = canMoveUp(node);
              break;
            case RIGHT:
              canMove = canIndent(node);
              break;
            case LEFT:
              canMove = canOutdent(node);
              break;
            default:
              Toolbox.unreachable(new Object[]{direction});
              canMove = false;
              break;
          }
          if (canMove) {
            moveSelectedNode(direction);
          }
          // the key is consumed whenever it maps to a direction
          handled = direction != null;
        }
      }
    }

    // Keys that are not Ctrl plus a direction keep the tree's normal navigation.
    if (!handled) {
      super.processKeyEvent(event);
    }
  }

  /**
   * Moves the currently selected node in the specified direction and keeps it selected.
   */
  public final void moveSelectedNode(MoveDirection direction) {
    NodeAdapter selectedNode =
            (NodeAdapter) super.getLastSelectedPathComponent();
    NodeAdapter oldParent = selectedNode.getParentNode();
    int oldIndex = oldParent.getIndex(selectedNode);

    switch (direction) {
      case DOWN:
        // Within the same parent the index counts the node itself, so old index + 1 lands the node
        // one place further down after removal and reinsertion.
        moveNodeInto(selectedNode, oldParent, oldIndex + 1);
        break;
      case UP:
        moveNodeInto(selectedNode, oldParent, oldIndex - 1);
        break;
      case LEFT:
        NodeAdapter grandParent = oldParent.getParentNode();
        // Outdenting places the node directly after its old parent in the grandparent, e.g. a
        // parent at index 2 receives the node at index 3.
        moveNodeInto(selectedNode, grandParent, grandParent.getIndex(oldParent) + 1);
        break;
      case RIGHT:
        // Indenting makes the node the last child of its previous sibling; canIndent guarantees
        // that sibling exists since the node is not the first child.
        NodeAdapter previousSibling = oldParent.childAt(oldIndex - 1);
        moveNodeInto(selectedNode, previousSibling, previousSibling.getChildCount());
        break;
    }

    selectNode(selectedNode);
  }

  public static boolean canMoveDown(NodeAdapter node) {
    NodeAdapter parent = node.getParentNode();
    return parent != null && parent.getLastChild() != node;
  }

  public static boolean canMoveUp(NodeAdapter node) {
    NodeAdapter parent = node.getParentNode();
    return parent != null && parent.getFirstChild() != node;
  }

  public final boolean canOutdent(NodeAdapter node) {
    NodeAdapter parent = node.getParentNode();
    // A direct child of the root cannot be outdented because there is no grandparent to move it
    // into.
    return parent != null && parent != root;
  }

  public static boolean canIndent(NodeAdapter node) {
    NodeAdapter parent = node.getParentNode();
    return parent != null && parent.getFirstChild() != node;
  }

  /**
   * Removes the currently selected node from the tree.
   *
   * @param verify whether the user is asked to confirm the removal
   * @return the value of the removed node; {@code null} if nothing was removed
   */
  public final TaskNode removeSelectedNode(boolean verify) {
    NodeAdapter selectedNode =
            (NodeAdapter) super.getLastSelectedPathComponent();
    if (selectedNode != null && root != selectedNode) {
      String msg;
      if (verify) {
        if (selectedNode.isLeaf()) {
          msg = Messages.getText("optionNodeRemoveQuestion");
        } else {
          msg = Messages.getText("optionNodeRemoveQuestionWithChildren");
        }

        String title = Messages.getText("optionNodeRemoveTitle");
        String[] options = new String[]{(String) UIManager.get("OptionPane.yesButtonText"),
                (String) UIManager.get("OptionPane.cancelButtonText")};
        if (JOptionPane.YES_OPTION != JOptionPane.showOptionDialog(
                this,
                msg,
                LocalizedTexts.applicationName + title,
                JOptionPane.UNDEFINED_CONDITION,
                MessageSeverity.QUESTION.level,
                null,
                options,
                options[1])) {
          return null;
        }

        TaskTimes times = selectedNode.task.collectSubtreeTimes();
        // Children of the root are removed without offering to pass their times on.
        if (selectedNode.getParentNode() != root) {
          if (times.entries.size() > 0) {
            // ask whether the times of the removed node go to its parent
            title = Messages.getText("optionNodeRemoveTitle");
            msg = Messages.getText("optionNodeRemoveQuestionAddTimes");

            String[] answers = new String[]{(String) UIManager.get("OptionPane.yesButtonText"),
                    (String) UIManager.get("OptionPane.noButtonText"),
                    (String) UIManager.get("OptionPane.cancelButtonText")};
            int answer = JOptionPane.showOptionDialog(
                this,
                msg,
                title,
                JOptionPane.UNDEFINED_CONDITION,
                MessageSeverity.QUESTION.level,
                null,
                answers,
                answers[2]);

            // A closed dialog returns CLOSED_OPTION, which is neither cancel nor yes, so the node
            // is then removed without passing its times on.
            if (answer == JOptionPane.CANCEL_OPTION) {
              return null;
            } else if (answer == JOptionPane.YES_OPTION) {
              NodeAdapter parent =
                      selectedNode.getParentNode();
              TaskNode parentTask = parent.task;
              parentTask.times.addAll(times);
            }
          }
        }
      }

      // Reached for confirmed removals and whenever verify is false, in which case no question is
      // asked at all.
      getTreeModel().removeNodeFromParent(selectedNode);
      dirty = true;
      grabFocus();
      updateUI();
      return selectedNode.task;
    }
    return null;
  }

  public final void expandAll() {
    expandRecursively(root);
  }

  private void expandRecursively(NodeAdapter node) {
    if (null == node) {
      return;
    }
    int childrenCount;
    // Only leaves are expanded explicitly; setting a leaf's path expanded also expands every
    // ancestor, so inner nodes need no call of their own.
    if ((childrenCount = node.getChildCount()) == 0) {
      // expanding the path of a leaf expands all its ancestors
      TreePath path = node.getTreePath();
      setExpandedState(path, true);
      fireTreeExpanded(path);
    } else {
      for (int i = 0; i < childrenCount; i++) {
        expandRecursively(node.childAt(i));
      }
    }
  }

  /**
   * Adds {@code child} as the last child of {@code parent} and selects it.
   */
  public final boolean addChild(NodeAdapter parent, NodeAdapter child) {
    Toolbox.checkNotNull(parent, child);
    ((DefaultTreeModel) super.getModel()).
            insertNodeInto(child, parent, parent.getChildCount());
    this.setSelectionPath(child.getTreePath());
    dirty = true;

    grabFocus();

    return true;
  }

  public final void setRootNode(NodeAdapter root) {
    dirty = true;
    this.root = root;
    ((DefaultTreeModel) super.getModel()).setRoot(root);
  }
  boolean uiUpdatePending;

  /**
   * Synchronized with the flag so that repeated calls collapse into one deferred update on the
   * event queue until the flag is cleared again.
   */
  @Override
  public final synchronized void updateUI() {
    if (!uiUpdatePending) {
      uiUpdatePending = true;
      EventQueue.invokeLater(new TreeUiUpdateTask(this));
    }
  }

  /**
   * Resets the UI property with a value from the current look and feel.
   */
  final void doUpdateUI() {
    super.updateUI();
  }

  /**
   * @return the tree's model
   */
  public final DefaultTreeModel getTreeModel() {
    return (DefaultTreeModel) super.getModel();
  }

  /**
   * @return the node that is selected in the tree; {@code null} if no node
   * has been selected.
   */
  public final NodeAdapter getSelectedNode() {
    return (NodeAdapter)
            super.getLastSelectedPathComponent();
  }

  /**
   *
   * @return true if the tree has a selection; otherwise false
   */
  public final boolean hasSelection() {
    return null != getLastSelectedPathComponent();
  }

  /**
   * Changes the conversion of a node's value into text, which is
   * queried from this instance's labelSource rather than asked of the value
   */
  @Override
  public final String convertValueToText(Object value,
          boolean selected, boolean expanded, boolean leaf, int row,
          boolean hasFocus) {
    NodeAdapter node = (NodeAdapter) value;
    return labelSource.getLabel(
            node.task);
  }

  public final NodeAdapter getRootNode() {
    return (NodeAdapter) ((DefaultTreeModel) super.getModel()).getRoot();
  }

  /**
   * Moves the specified {@code node} into {@code to} at the specified {@code index},
   * keeping the expansion state of its subtree.
   */
  public final void moveNodeInto(NodeAdapter node, NodeAdapter to, int index) {
    Toolbox.checkNotNull(node, to);
    // The index is checked against the target's child count before removal, so for a move within
    // the same parent it counts the node itself; moveNode passes at most the last index in that
    // case.
    Toolbox.checkState(index >= 0 && index <= to.getChildCount(), index);
    // Expansion must be saved before removal; removeNodeFromParent drops the expanded state of the
    // moved subtree, and restoreExpansion reapplies it at the new place.
    List 
            expandedNodes = saveExpansion(node);
    DefaultTreeModel model = (DefaultTreeModel)
            super.getModel();
    model.removeNodeFromParent(node);
    model.insertNodeInto(node, to, index);
    restoreExpansion(node, expandedNodes);
    scrollPathToVisible(node.getTreePath());
    dirty = true;
  }

  /**
   * Selects the specified {@code node}; clears the selection if it is {@code null}.
   */
  public final void selectNode(NodeAdapter node) {
    if (node == null) {
      setSelectionPath(null);
      return;
    }
    setSelectionPath(node.getTreePath());
  }

  /**
   * Expands exactly those nodes of the subtree of {@code node} that are in {@code toRestore}.
   */
  public final void restoreExpansion(NodeAdapter node, List toRestore) {
    restoreExpansionRecursive(node, new HashSet(toRestore));
  }

  private void restoreExpansionRecursive(NodeAdapter node, Set toRestore) {
    // A node's expansion is decided by whether it was in the set; removing it lets the walk stop
    // descending once every saved node has been found.
    boolean wasExpanded = toRestore.remove(node);
    // Once the set is empty no deeper node needs expanding, so the children are skipped; each node
    // visited is still collapsed or expanded explicitly below.
    if (!toRestore.isEmpty()) {
      Enumeration enumeration = node.children();
      while (enumeration.hasMoreElements()) {
        restoreExpansionRecursive(
                (NodeAdapter)
                enumeration.nextElement(),
                toRestore);
      }
    }
    // Set after the children so a collapsed node is collapsed last and does not hide the state
    // just given to its descendants.
    setExpandedState(node.getTreePath(), wasExpanded);
  }

  /**
   * Collects the expanded nodes of the subtree rooted at {@code node}.
   * The expansion listeners are detached meanwhile, so they get no events.
   */
  public final List<NodeAdapter> saveExpansion(NodeAdapter node) {
    List expansionInfo = new ArrayList();

    TreeExpansionListener[] listeners =
            getTreeExpansionListeners();
    // Listeners are detached because the temporary expand and collapse below would otherwise reach
    // them as real user expansions.
    for (TreeExpansionListener listener : listeners) {
      removeTreeExpansionListener(listener);
    }

    collectExpanded(node, expansionInfo);

    // Listeners are reattached in their original order even when the subtree had nothing expanded.
    for (TreeExpansionListener listener : listeners) {
      addTreeExpansionListener(listener);
    }
    return expansionInfo;
  }

  private List collectExpanded(NodeAdapter node, List expandedNodes) {
    final TreePath path = node.getTreePath();
    boolean wasExpanded;
    // Only nodes expanded before the call are recorded; temporarily opened ones are not, so
    // restoring reproduces the prior state.
    if (wasExpanded = isExpanded(path)) {
      expandedNodes.add(node);
    } else {
      // temporarily expanded so the children can be visited
      setExpandedState(path, true);
    }

    Enumeration enumeration = node.children();
    while (enumeration.hasMoreElements()) {
      collectExpanded(
              (NodeAdapter) enumeration.nextElement(),
              expandedNodes);
    }

    // Collapse again only what this call opened, after the children were visited, leaving the
    // visible state as it was.
    if (!wasExpanded) {
      setExpandedState(path, false);
    }

    return expandedNodes;
  }

  /**
   * Scrolls one row up or down from the row at the specified point.
   */
  @Override
  public final void autoscroll(Point point) {
    int row;
    // Nothing scrolls when the point is not over a row.
    if ((row = getRowForLocation(point.x, point.y)) == -1) {
      return;
    }
    Rectangle bounds = getBounds();
    // Near the top edge, within 24 pixels after adding the tree's y offset, it scrolls one row up;
    // elsewhere one row down, clamped to the first and last rows.
    if ((point.y + bounds.y)
            <= 24) {
      row = Math.max(0, row - 1);
    } else if (row < getRowCount() - 1) {
      row++;
    }
    scrollRowToVisible(row);
  }

  @Override
  public final Insets getAutoscrollInsets() {
    Rectangle treeBounds = getBounds();
    Rectangle parentBounds = getParent().getBounds();
    // Each inset is the distance from the tree's edge to the parent's visible edge plus 24 pixels,
    // so the autoscroll band lies at the visible border even when the tree is scrolled.
    return new Insets(parentBounds.y - treeBounds.y
            + 24,
            parentBounds.x - treeBounds.x + 24,
            treeBounds.height - parentBounds.height - parentBounds.y
                    + treeBounds.y + 24,
            treeBounds.width - parentBounds.width - parentBounds.x 
                    + treeBounds.x + 24);
  }

  public final NodeAdapter getNodeAt(Point point) {
    TreePath path;
    if ((path = getPathForLocation(
            (int) point.getX(), (int) point.getY())) == null) {
      return null;
    }
    Object node = path.getLastPathComponent();
    NodeAdapter selected = (NodeAdapter) super.getLastSelectedPathComponent();
    // The node under the point is expected to be the selected one.
    Toolbox.checkState(
            selected == node, selected, node);
    return (NodeAdapter) node;
  }

  /**
   * Selects the node later on the event queue and scrolls it into view.
   */
  public final void selectNodeLater(NodeAdapter node) {
    Toolbox.checkNotNull(node);
    // Deferred so that selection happens after pending tree model events have been processed.
    EventQueue.invokeLater(() -> {
      selectNode(node);
      scrollPathToVisible(node.getTreePath());
    });
  }

  @Override
  public final TreeModel getModel() {
    return ((DefaultTreeModel)
            super.getModel());
  }
}
