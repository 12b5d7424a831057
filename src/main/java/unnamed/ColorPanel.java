/*
 * Panel whose setForeground repaints its background instead; owner is ignored.
 */
package unnamed;

import java.awt.Color;

import javax.swing.JPanel;

final class ColorPanel extends JPanel {
	ColorPanel(TimeEditDialog owner) { }

	public final void setForeground(Color color) {
		this.setBackground(color);
	}
}
