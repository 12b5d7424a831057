/*
 * On the first focus loss only, pulls focus back to target. requestPending starts true and is
 * cleared after that request, so later losses are ignored.
 */
package unnamed;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JComponent;

public final class FocusRestorer implements FocusListener {

    private JComponent target;
    private boolean requestPending;

    public FocusRestorer(final JComponent newTarget) {
        target = newTarget;
        requestPending = true;
    }

    @Override
    public final void focusGained(final FocusEvent event) {
    }

    @Override
    public final void focusLost(final FocusEvent event) {
        if(requestPending) {
            target.requestFocusInWindow();
            requestPending = false;
        }
    }

}
