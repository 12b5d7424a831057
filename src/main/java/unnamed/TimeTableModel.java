package unnamed;

import javax.swing.table.DefaultTableModel;

public final class TimeTableModel extends DefaultTableModel {
	private final TaskNode data;
	
	public TimeTableModel(TaskNode data) {
		this.data = data;
	}
	
	//Dates are never editable; the value of the UiToolbox.todayText row is locked while data.active is set
	public final boolean isCellEditable(int row, int column) {
		// Column 0 is never editable; column 2 always is; column 1 is read-only only for the
		// UiToolbox.todayText row when data is present and its active flag is set.
		if(column > 0)
			if(column != 1 || 
					( !this.getValueAt(row, 0).equals(UiToolbox.todayText) ||
					this.data == null || !this.data.active )
			)
				return true;
		return false;
	}
}
