/*
 * Routes a plain Enter key press to TimeEditDialog.save, which closes the dialog only when editing
 * stops and validation passes.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class EnterSaveListener implements ActionListener {
	private TimeEditDialog dialog;

	EnterSaveListener(TimeEditDialog dialog) {
		this.dialog = dialog;
	}
	
	public final void actionPerformed(ActionEvent e) {
		dialog.save();
	}
}
