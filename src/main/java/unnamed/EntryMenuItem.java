/*
 * Computes its label on every getText call from owner.titles.getLabel(entry), so the text follows
 * current state; with no owner it falls back to JMenuItem's stored text.
 */
package unnamed;

import javax.swing.JMenuItem;

final class EntryMenuItem extends JMenuItem {
    private TrayController owner;
    private TaskNode entry;
    EntryMenuItem(final TrayController owner, final TaskNode entry) {
        super();
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final String getText() {
        return owner == null ? super.getText() : owner.titles.getLabel(entry);
    }

}
