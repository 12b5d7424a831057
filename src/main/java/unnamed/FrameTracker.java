package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JFrame;

/**
 * Stores the frame's location and size in shared Globals fields whenever they change.
 */
final class FrameTracker extends ComponentAdapter {
    private MainWindow owner;
    FrameTracker(final MainWindow aOwner) {
        super();
        owner = aOwner;
    }

    @Override
    public final void componentMoved(final ComponentEvent e) {
        // The event source must be a JFrame or the cast throws.
        Globals.mainWindowLocation = ((JFrame) e.getSource()).getLocation();
    }

    @Override
    public final void componentResized(final ComponentEvent e) {
        final JFrame resizedFrame = (JFrame) e.getSource();
        // Size is recorded only while owner.mainPanel is visible.
        if(owner.mainPanel.isVisible()) {
            Globals.mainWindowSize.height = resizedFrame.getHeight();
            Globals.mainWindowSize.width = resizedFrame.getWidth();
        }
    }

}
