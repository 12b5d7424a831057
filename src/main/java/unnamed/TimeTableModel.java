package unnamed;

import javax.swing.table.DefaultTableModel;

public final class TimeTableModel extends DefaultTableModel {
	private final TaskNode data;
	
	public TimeTableModel(TaskNode data) {
		this.data = data;
	}
	
	//Dates are never editable; the value of the aM.abstract__2 row is locked while data.abstract__7 is set
	public final boolean isCellEditable(int row, int col) {
		// Column 0 is never editable; column 2 always is; column 1 is read-only only for the
		// aM.abstract__2 row when data is present and its abstract__7 flag is set.
		if(col > 0)
			if(col != 1 || 
					( !this.getValueAt(row, 0).equals(UiToolbox.todayText) ||
					this.data == null || !this.data.active )
			)
				return true;
		return false;
	}
}
