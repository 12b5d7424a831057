/*
 * Requests keyboard focus for target when the component this listener is registered on gets a
 * showing ancestor, for example when its dialog opens. Removal and moves are ignored.
 */
package unnamed;

import javax.swing.JComponent;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

public final class AncestorFocusRequester implements AncestorListener {

    private JComponent target;

    public AncestorFocusRequester(final JComponent newTarget) {
        target = newTarget;
    }

    @Override
    public final void ancestorAdded(final AncestorEvent event) {
        // Fires on each ancestorAdded, not only the first.
        target.requestFocusInWindow();
    }

    @Override
    public final void ancestorRemoved(final AncestorEvent event) {
    }

    @Override
    public final void ancestorMoved(final AncestorEvent event) {
    }

}
