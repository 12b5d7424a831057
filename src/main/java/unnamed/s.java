package unnamed;

/**
 * Runs the update requested by OptionTree.updateUI on the event thread and then allows the next
 * request.
 */
final class s implements Runnable {

    private final r tree;

    s(final r tree) {
        this.tree = tree;
    }

    @Override
    public final void run() {
        synchronized (tree) {
            tree.doUpdateUI();
            tree.uiUpdatePending = false;
        }
    }
}
