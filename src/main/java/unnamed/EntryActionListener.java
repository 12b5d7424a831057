package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards a menu click to owner.abstract__2 with the bound entry.
 */
final class EntryActionListener implements ActionListener {
    private aw owner;
    private TaskNode entry;
    EntryActionListener(final aw owner, final TaskNode entry) {
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final void actionPerformed(final ActionEvent e) {
        owner.frame.assert__2(entry);
    }

}
