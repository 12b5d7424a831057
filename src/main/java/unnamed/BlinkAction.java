/*
 * Timer action that alternates a label's foreground between normalColor and blinkColor on each
 * event; label and both colours must be set beforehand, owner is ignored.
 */
package unnamed;

import java.awt.Color;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JLabel;

final class BlinkAction extends AbstractAction {
	Color normalColor;
	Color blinkColor;
	JLabel label;
	
	private boolean blinkOn = false;
	
	BlinkAction(ColorBlinker owner) { }
	
	public final void actionPerformed(ActionEvent e) {
		blinkOn = !blinkOn;
		if(blinkOn)
			this.label.setForeground(this.blinkColor);
		else
			this.label.setForeground(this.normalColor);
	}
}
