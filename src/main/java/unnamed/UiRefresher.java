/*
 * Runnable that calls owner.treeView.updateUI, reinstalling the tree's look-and-feel delegate; the
 * caller chooses the thread.
 */
package unnamed;

final class UiRefresher implements Runnable {
    private MainWindow owner;
    UiRefresher(final MainWindow aOwner) {
        owner = aOwner;
    }
    @Override
    public final void run() {
        owner.treeView.updateUI();
    }

}
