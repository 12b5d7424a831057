package unnamed;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.tree.TreePath;

/**
 * Double click opens a tree node; right click selects the node under the cursor and shows the
 * popup.
 */
final class TreeMouseAdapter extends MouseAdapter {
    private N owner;
    private TreeMouseAdapter(final N owner) {
        super();
        this.owner = owner;
    }

    TreeMouseAdapter(final N owner, final byte unused) {
        this(owner);
    }

    @Override
    public final void mouseClicked(final MouseEvent e) {
        // Even click counts count as double clicks, so a quadruple click fires again.
        if(e.getClickCount() % 2 == 0) {
            final D node = owner.abstract__17.abstract__17(e.getPoint());
            if(node == null) {
                return;
            }
            final v item = node.abstract__3;
            // Choosing the current item calls assert__3, any other item calls assert__2.
            if(item == owner.assert__3) {
                owner.assert__3();
            } else {
                owner.assert__2(item);
            }
        }

    }
    @Override
    public final void mouseReleased(final MouseEvent e) {
        if(e.getButton() == MouseEvent.BUTTON3) {
            final TreePath path = owner.abstract__17.getPathForLocation(e.getX(), e.getY());
            if(path != null) {
                // A click on empty space keeps the old selection; the popup still shows.
                owner.abstract__17.setSelectionPath(path);
            }
            owner.default__2();
            // The menu item is enabled only when a node is selected and it is not the current
            // item.
            owner.class__3
                             .setEnabled((owner.abstract__17.abstract__10() != null) &&
                                         (owner.assert__3 != owner.abstract__17.abstract__10().abstract__3));
            owner.abstract__7.show(owner.abstract__17, e.getX(), e.getY());
        }
    }

}
