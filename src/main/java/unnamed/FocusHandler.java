/*
 * One-shot focus hook: on the first focus gain it unregisters itself and registers owner as a
 * window listener on owner.frame.
 */
package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

final class FocusHandler implements WindowFocusListener {
    private MainWindow owner;
    FocusHandler(final MainWindow aOwner) {
        owner = aOwner;
    }

    @Override
    public final void windowLostFocus(final WindowEvent e) {

    }

    @Override
    public final void windowGainedFocus(final WindowEvent e) {
        owner.frame.removeWindowFocusListener(this);
        // Removing before adding keeps owner registered only once, even if it was already
        // listening.
        owner.frame.removeWindowListener(owner); // never registered twice
        owner.frame.addWindowListener(owner);
    }

}
