package unnamed;

import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;

final class FocusHider implements WindowFocusListener
{
    private TrayController controller;
    FocusHider(TrayController controller)
        {this.controller = controller;}

    @Override public final void windowGainedFocus(WindowEvent e) {
        // das erste Mal gerufen, wenn Dialog gerade angezeigt wird
        // kann ignoriert werden.
    }
    /**
     * Losing focus to any other window closes the popup, and with it the anchor dialog.
     */
    @Override public final void windowLostFocus(WindowEvent e) {
        controller.popupMenu.setVisible(false);
    }
}
