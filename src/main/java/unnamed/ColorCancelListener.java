/*
 * Closes the colour dialog without applying the colour, first detaching the owner's colorListener
 * from the shared static chooser so it stops repainting that preview panel.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class ColorCancelListener implements ActionListener {
	private JDialog dialog;
	private TimeEditDialog owner;
	
	ColorCancelListener(TimeEditDialog owner, JDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		TimeEditDialog.colorChooser.getSelectionModel().removeChangeListener(this.owner.colorListener);
		this.dialog.setVisible(false);
		this.dialog.dispose();
	}
}
