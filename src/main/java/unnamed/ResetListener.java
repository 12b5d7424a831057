package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Resets owner.abstract__2, then calls break__2.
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
        // Reset must run before break__2 so that break__2 sees the reset state.
        owner.statusView.togglePause();
        owner.cancelClickTimer();
    }
}
