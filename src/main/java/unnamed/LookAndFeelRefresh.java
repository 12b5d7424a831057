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
        SwingUtilities.updateComponentTreeUI(listener.dialog.abstract__3.getRootPane());
        SwingUtilities.updateComponentTreeUI(listener.dialog.abstract__4.getRootPane());
    	
        // Refresh default
        listener.dialog.abstract__4.setSize(new Dimension(listener.dialog.abstract__4.getSize().width, (int)listener.dialog.abstract__4.getPreferredSize().height));
	}
}
