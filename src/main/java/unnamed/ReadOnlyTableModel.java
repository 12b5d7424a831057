/*
 * A DefaultTableModel whose cells all report not editable, so a table using it cannot be edited in
 * place; instances come from create.
 */
package unnamed;

import javax.swing.table.DefaultTableModel;

public final class ReadOnlyTableModel extends DefaultTableModel {

	public static final ReadOnlyTableModel create() {
		return new ReadOnlyTableModel();
	}

	private ReadOnlyTableModel() {}

	@Override
	public final boolean isCellEditable(int row, int column) {
		return false;
	}

}
