/*
 * Handles mouse input on owner.treeView. Double clicks pause or activate the clicked task, and a
 * right-button release selects the row under the pointer and shows owner.popupMenu.
 */
package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

final class TreeMouseAdapter extends MouseAdapter {
    private MainWindow owner;
    TreeMouseAdapter(final MainWindow owner) {
        super();
        this.owner = owner;
    }

    /**
     * The byte argument is ignored; this behaves exactly like the one-argument constructor.
     */
    TreeMouseAdapter(final MainWindow owner, final byte unused) {
        this(owner);
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        // Even click counts act, so a double click triggers and a triple click does not.
        if(e.getClickCount() % 2 == 0) {
            final NodeAdapter node = owner.treeView.getNodeAt(e.getPoint());
            // A click outside any node does nothing.
            if(node == null) {
                return;
            }
            final TaskNode item = node.task;
            // Choosing the current item calls togglePause, any other item calls activate.
            if(item == owner.activeNode) {
                owner.togglePause();
            } else {
                owner.activate(item);
            }
        }

    }
    @Override
    public final void mouseReleased(final MouseEvent e) {
        if(e.getButton() == MouseEvent.BUTTON3) {
            final TreePath path = owner.treeView.getPathForLocation(e.getX(), e.getY());
            // A release over no row keeps the previous selection, which the popup then acts on.
            if(path != null) {
                owner.treeView.setSelectionPath(path);
            }
            owner.updateButtons();
            // activateItem is enabled only when a node is selected and it is not already the
            // active task.
            owner.activateItem
                             .setEnabled((owner.treeView.getSelectedNode() != null) &&
                                         (owner.activeNode != owner.treeView.getSelectedNode().task));
            owner.popupMenu.show(owner.treeView, e.getX(), e.getY());
        }
    }

}
