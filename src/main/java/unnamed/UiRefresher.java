package unnamed;

/**
 * Refreshes the tree UI; meant to be posted to the event queue.
 */
final class UiRefresher implements Runnable {
    private N owner;
    UiRefresher(final N aOwner) {
        owner = aOwner;
    }
    @Override
    public final void run() {
        owner.treeView.updateUI();
    }

}
