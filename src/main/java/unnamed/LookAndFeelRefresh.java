package unnamed;

import java.awt.Dimension;

import javax.swing.SwingUtilities;

/**
 * Refreshes the dialog's component trees after a look and feel change
 * and resizes the dialog to its preferred height.
 * 
 * 
 */
final class LookAndFeelRefresh implements Runnable {
	private LookAndFeelListener listener;
	
	LookAndFeelRefresh(LookAndFeelListener listener) {
		super();
		this.listener = listener;
	}
	
	@Override
	public final void run() {
        // Both root panes must be refreshed, otherwise one keeps the old look and feel.
        SwingUtilities.updateComponentTreeUI(listener.dialog.ownerFrame.getRootPane());
        SwingUtilities.updateComponentTreeUI(listener.dialog.dialog.getRootPane());
    	
        // Refresh default
        listener.dialog.dialog.setSize(new Dimension(listener.dialog.dialog.getSize().width, listener.dialog.dialog.getPreferredSize().height));
	}
}
