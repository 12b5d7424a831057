/*
 * Renders statistics table cells. A DiagramRowValue becomes an HTML label with one tree connector
 * glyph per ancestor level below the row's root, each coloured by that level's parent task. The
 * escaped task name follows, plus an asterisk and a comments tooltip when the row has comments.
 * Integer minutes are formatted with the current time format and drawn grey when zero.
 */
package unnamed;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public final class StatsCellRenderer extends DefaultTableCellRenderer {

	public static final StatsCellRenderer create() {
		return new StatsCellRenderer();
	}

	private StatsCellRenderer() {}

	@Override
	public final Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

		if(value instanceof DiagramRowValue) {

			final DiagramRowValue rowValue = (DiagramRowValue) value;
			final DiagramRow diagramRow = rowValue.entry;
			String text = "";
			String marker = "";

			TaskNode current = diagramRow.node;

			// Counts how many levels the next row climbs back up: a node with 3 ancestors followed
			// by one with 1 gives 2, and no next row gives 0.
			final int hierarchyDepth = diagramRow.nextNode == null ? 0 : diagramRow.node.getAncestorCount() - diagramRow.nextNode.getAncestorCount();

			int level = 0;

			while(current != null && current != diagramRow.rootNode) {

				// Level 0 is the node's own column: a tee when the next row is a sibling or child,
				// otherwise a corner. Higher levels draw a bar while the next row stays at or
				// below them, and a blank once it climbs past.
				if(level != 0 || diagramRow.nextNode != null) {

					if(level == 0 && (diagramRow.nextNode.parent == diagramRow.node.parent || diagramRow.nextNode.parent == diagramRow.node)) {
						marker = "\u251C";
					} else if (level > 0 && hierarchyDepth <= level) {
						marker = "\u2502";
					} else if (level > 0 && hierarchyDepth > level) {
						// this ancestor level ended with this row, so its column stays blank
						marker = "\u2007";
					} else {
						marker = "\u2514";
					}
				} else {
					marker = "\u2514";
				}

				String style = "style=\"color: " + UiToolbox.toHexColor(current.parent.color) + "; font-weight: bold;\"";
				// Glyphs are prepended, so the outermost ancestor level ends up leftmost.
				text = "<span " + style + ">&nbsp;" + marker + "&nbsp;</span>" + text;
				current = current.parent;
				level++;
			}


			text = "<html><body>" + text + Toolbox.escapeXml(Toolbox.taskDisplayName(diagramRow.node)) + (diagramRow.comments.isEmpty() ? "" : "*") + "</body></html>";

			if(!diagramRow.comments.isEmpty()) {
				setToolTipText("<html>" + Messages.getText("diagramTooltipComments") + "<br><div style=\"padding-left: 12px;\">" + Toolbox.escapeXml(diagramRow.comments).replaceAll("\n", "<br>") + "</div></html>");
			} else {
				// Cleared explicitly because one renderer instance serves every cell, and an old
				// tooltip would otherwise carry over.
				setToolTipText("");
			}

			return super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
		}

		else if(value instanceof Integer) {

			final TimeFormat timeFormat = ApplicationSettings.getInstance().timeSettings.timeFormat;
			final int time = (Integer) value;
			value = timeFormat.format(time);
			// setForeground also sets the renderer's unselected foreground, which super applies to
			// unselected cells.
			setForeground(time == 0 ? Color.GRAY : Color.BLACK);

		}

		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

}
