/*
 * Stacks a label above a scrolling read-only table and holds localised column names for the name,
 * total, self and children times. configureTimeColumn finds a column through its current header
 * name. It then gives that column a centred StatsCellRenderer and a 120-pixel preferred width.
 */
package unnamed;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableColumn;

public final class StatisticsPanel extends JPanel {

	final JLabel label = new JLabel();
	final JTable table = new JTable(ReadOnlyTableModel.create());
	final String[] columnNames;

	public static final StatisticsPanel create() {
		return new StatisticsPanel();
	}

	private StatisticsPanel() {

		super();

		final JScrollPane scrollPane = new JScrollPane(table);
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		columnNames = new String[] {
			Messages.getText("Statistics.Tabulary_Report.Name"),
			Messages.getText("Statistics.Tabulary_Report.Time.Total"),
			Messages.getText("Statistics.Tabulary_Report.Time.Self"),
			Messages.getText("Statistics.Tabulary_Report.Time.Children")
		};

		add(label);
		add(scrollPane);
	}

	TableColumn columnAt(int index) {
		// The column is found by its header name, so two columns sharing that name resolve to the
		// same one, and getColumn throws when no column has that identifier.
		return table.getColumn(table.getColumnName(index));
	}

	void configureTimeColumn(int index) {
		// Configure the column with StatsCellRenderer
		final TableColumn column = columnAt(index);
		final StatsCellRenderer renderer = StatsCellRenderer.create();
		renderer.setHorizontalAlignment(SwingConstants.CENTER);
		column.setCellRenderer(renderer);
		column.setPreferredWidth(120);
	}

}
