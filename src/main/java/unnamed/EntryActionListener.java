/*
 * Binds one TaskNode to a menu action, so that a click hands exactly that node to
 * owner.statusView.activate.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a menu click to owner.statusView.activate with the bound entry.
 */
final class EntryActionListener implements ActionListener {
    private TrayController owner;
    private TaskNode entry;
    EntryActionListener(final TrayController owner, final TaskNode entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.statusView.activate(entry);
    }

}
