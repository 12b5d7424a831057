package unnamed;

import javax.swing.JMenuItem;

/**
 * Menu item whose label is recomputed on each getText call, so it follows changes to entry.
 */
final class EntryMenuItem extends JMenuItem {
    private aw owner;
    private TaskNode entry;
    EntryMenuItem(final aw owner, final TaskNode entry) {
        super();
        this.owner = owner;
        this.entry = entry;
    }

    @Override
    public final String getText() {
        return owner == null ? super.getText() : owner.titles.abstract__2(entry);
    }

}
