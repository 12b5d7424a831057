package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Toggles pause through owner.statusView.togglePause, then calls cancelClickTimer.
 */
final class ResetListener implements ActionListener {
    private TrayController owner;

    ResetListener(final TrayController owner) {
        this.owner = owner;
    }

    /**
     * @see ActionListener#actionPerformed(ActionEvent)
     */
    @Override
    public final void actionPerformed(final ActionEvent event) {
        // The pause toggle runs before cancelClickTimer.
        owner.statusView.togglePause();
        owner.cancelClickTimer();
    }
}
