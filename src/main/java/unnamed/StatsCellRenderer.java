package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Draws a tree prefix for rows and formats integer times with the current time format.
 */
public final class StatsCellRenderer extends DefaultTableCellRenderer {

	public static final StatsCellRenderer create() {
		return new StatsCellRenderer();
	}

	private StatsCellRenderer() {}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		if(value instanceof DiagramRowValue) {

			final DiagramRowValue rowValue = (DiagramRowValue) value;
			final DiagramRow data = rowValue.entry;
			String text = "";
			String result = "";

			TaskNode current = data.node;

			// Depth difference between this node and the next row's node; 0 when there is no next
			// row.
			final int hierarchyDepth = data.nextNode == null ? 0 : data.node.getAncestorCount() - data.nextNode.getAncestorCount();

			int it = 0;

			// Builds the prefix from the node up to the start, prepending one marker per ancestor.
			while(current != null && current != data.rootNode) {

				if(it != 0 || data.nextNode != null) {

					// The first marker is a branch when the next row is a sibling or a child,
					// otherwise an end mark.
					if(it == 0 && (data.nextNode.parent == data.node.parent || data.nextNode.parent == data.node)) {
						result = "\u251C";
					} else if (it > 0 && hierarchyDepth <= it) {
						result = "\u2502";
					} else if (it > 0 && hierarchyDepth > it) {
						// this ancestor level ended with this row, so its column stays blank
						result = "\u2007";
					} else {
						result = "\u2514";
					}
				} else {
					result = "\u2514";
				}

				String span = "style=\"color: " + UiToolbox.toHexColor(current.parent.color) + "; font-weight: bold;\"";
				text = "<span " + span + ">&nbsp;" + result + "&nbsp;</span>" + text;
				current = current.parent;
				it++;
			}


			// A trailing star marks rows that have comment text, which is also shown as the
			// tooltip.
			text = "<html><body>" + text + Toolbox.escapeXml(Toolbox.taskDisplayName(data.node)) + (data.comments.isEmpty() ? "" : "*") + "</body></html>";

			if(!data.comments.isEmpty()) {
				setToolTipText("<html>" + Messages.getText("diagramTooltipComments") + "<br><div style=\"padding-left: 12px;\">" + Toolbox.escapeXml(data.comments).replaceAll("\n", "<br>") + "</div></html>");
			} else {
				setToolTipText("");
			}

			return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
		}

		else if(value instanceof Integer) {

			final TimeFormat mode = ApplicationSettings.getInstance().timeSettings.timeFormat;
			final int time = (Integer) value;
			value = mode.format(time);
			// Zero times are drawn in gray.
			setForeground(time == 0 ? Color.GRAY : Color.BLACK);

		}

		value = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		return (Component) value;
	}

}
