/*
 * Renders time-value cells with a background that reflects editability in the model: editable
 * cells get a null background, read-only cells Globals.readOnlyCellColor.
 */
package unnamed;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;

public final class TimeCellRenderer extends DefaultTableCellRenderer {
	private final DefaultTableModel model;
	
	public TimeCellRenderer(DefaultTableModel model) {
		this.model = model;
	}
	
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// One renderer instance paints every cell, so the background is set on each call;
		// otherwise a read-only cell's colour would carry over to the next cell painted.
		if(model.isCellEditable(row, column))
			this.setBackground(null);
		else
			this.setBackground(Globals.readOnlyCellColor);
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
