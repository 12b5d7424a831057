package unnamed;

/**
 * Runs the update requested by OptionTree.updateUI on the event thread and then allows the next
 * request.
 */
final class TreeUiUpdateTask implements Runnable {

    private final OptionTree tree;

    TreeUiUpdateTask(final OptionTree tree) {
        this.tree = tree;
    }

    @Override
    public final void run() {
        // The flag is cleared under the tree's lock and only after the update, so the next request
        // can schedule a new run.
        synchronized (tree) {
            tree.doUpdateUI();
            tree.uiUpdatePending = false;
        }
    }
}
