/*
 * Copies each colour change of the shared static chooser into the given panel's background as a
 * live preview; owner is unused.
 */
package unnamed;

import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

final class ColorSyncListener implements ChangeListener {
	private JPanel panel;
	
	ColorSyncListener(TimeEditDialog owner, JPanel panel) {
		this.panel = panel;
	}
	
	public final void stateChanged(ChangeEvent e) {
		this.panel.setBackground(TimeEditDialog.colorChooser.getColor());
	}
}
