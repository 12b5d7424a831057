/*
 * On Enter, applies the shared chooser's current colour to the owning edit dialog via setColor,
 * then detaches the owner's colorListener from the static chooser and hides and disposes the
 * colour dialog.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

final class ColorEnterListener implements ActionListener {
	private JDialog dialog;
	private TimeEditDialog owner;
	
	ColorEnterListener(TimeEditDialog owner, JDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {	
		this.owner.setColor(TimeEditDialog.colorChooser.getColor());
		
		TimeEditDialog.colorChooser.getSelectionModel().removeChangeListener(this.owner.colorListener);
		this.dialog.setVisible(false);
		this.dialog.dispose();
	}
}
