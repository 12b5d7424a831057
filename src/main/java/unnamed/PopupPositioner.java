/*
 * Opens owner.popupMenu on right-button release, placed beside the pointer. It looks for a screen
 * configuration that the click lies within on the right and bottom. Where the click is farther
 * from that screen's left or top edge than the popup's width or height, it shifts the popup left
 * or up by that size.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PopupPositioner extends MouseAdapter {
    private TrayController owner;
    PopupPositioner(final TrayController owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void mouseReleased(final MouseEvent event) {
        // Only the right button opens the popup; other releases are ignored.
        if(event.getButton() == MouseEvent.BUTTON3) {
            final Dimension popUpSize = owner.popupMenu.getPreferredSize();
            final Point origin = event.getPoint();
            final Point point = new Point(origin);
            boolean popupMoved = false;
            final GraphicsEnvironment environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
            for(final GraphicsDevice screen : environment.getScreenDevices()) {
                for(final GraphicsConfiguration configuration : screen.getConfigurations()) {
                    final Rectangle bounds = configuration.getBounds();
                    // Only the right and bottom edges are tested; the first configuration that
                    // causes a shift ends the search.
                    if(((origin.x) <= (bounds.x + bounds.width)) && ((origin.y) <= (bounds.y + bounds.height))) {
                        // Example: screen at (0,0) sized 1920x1080, popup 200x300, click at
                        // (1800,1000). Since 1800 > 200, x becomes 1600.
                        if((origin.x - bounds.x) > popUpSize.width) {
                            point.x -= popUpSize.width;
                            popupMoved = true;
                        }
                        // Same example: 1000 > 300, so y becomes 700. A click at (100,100) shifts
                        // neither, and the popup opens at the click.
                        if((origin.y - bounds.y) > popUpSize.height) {
                            point.y -= popUpSize.height;
                            popupMoved = true;
                        }
                        // Without a shift the search goes on through later configurations and
                        // screens, keeping the unshifted point.
                        if(popupMoved) {
                            break;
                        }
                    }
                }
                if(popupMoved) {
                    break;
                }
            }
            owner.popupMenu.setLocation(point);
            // The popup's invoker is owner.menuDialog, whatever component received the click.
            owner.popupMenu.setInvoker(owner.menuDialog);
            owner.popupMenu.setVisible(true);
        }
    }

}
