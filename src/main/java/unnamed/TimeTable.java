/*
 * Lists a task's day entries newest first as date, time and comment rows in a TimeTableModel, with
 * a read-only centred date column and a renderer and number editor for the time column. Edited
 * time cells are reparsed and reformatted; indexOfDate finds rows by canonical date, and
 * removeSelectedRows deletes the selection.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

public final class TimeTable extends JTable {
	public TimeTable(HashMap<Integer, DayEntry> entries, Vector<String> columns, TaskNode task) {
		Toolbox.checkNotNull(entries, columns, task);

		DayEntryList times = new DayEntryList(entries);
		// Descending order puts the latest day in row 0, which the edit dialog's addTime relies on
		// when it inserts a new day before the first smaller one.
		times.sortByDayDescending();

		TimeTableModel model = new TimeTableModel(task);
		this.setModel(model);
		model.setDataVector(times.toRows(), columns);
		
		//Column with dates
		TableColumn dateColumn = this.getColumn(this.getColumnName(0));
		// The date column always shows the read-only colour, matching TimeTableModel never letting
		// column 0 be edited.
		DefaultTableCellRenderer dateRenderer = new DefaultTableCellRenderer();
		dateRenderer.setBackground(Globals.readOnlyCellColor);
		dateRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		dateColumn.setCellRenderer(dateRenderer);
		
		//Column with time values
		TableColumn timeColumn = this.getColumn(this.getColumnName(1));
		TimeCellRenderer timeRenderer = new TimeCellRenderer(model);
		timeRenderer.setHorizontalAlignment(SwingConstants.CENTER);
		
		//Set column sizes
		dateColumn.setMaxWidth(80);
		timeColumn.setMaxWidth(90);
		dateColumn.setPreferredWidth(80);
		timeColumn.setPreferredWidth(90);
		
		timeColumn.setCellRenderer(timeRenderer);
		timeColumn.setCellEditor(NumberCellEditor.create());
	}
	
	Vector getRows() {
		return ((TimeTableModel) this.getModel()).getDataVector();
	}
	
	public final void editingStopped(ChangeEvent e) {
		super.editingStopped(e);
		
		// Runs after super.editingStopped has stored the edited text, so the time cell is replaced
		// by the configured time format of the parsed minutes.
		int row = this.getSelectedRow();
		int column = this.getSelectedColumn();
		if(column == 1) {
			String timeText = (String) this.getValueAt(row, column);
			int value = CalendarHelper.parseMinutes(timeText);
			ApplicationSettings manager = ApplicationSettings.getInstance();
			this.setValueAt(manager.timeSettings.timeFormat.format(value), row, column);
		}
	}

	/**
	 * Returns the row whose first cell equals the canonical form of dateText, or -1 when it does
	 * not parse or no row matches.
	 */
	public final int indexOfDate(String dateText) {
		CalendarHelper calendarHelper = CalendarHelper.getInstance();
		if(!calendarHelper.parseDate(dateText))
			return -1;
		
		//Normalize the parsed time to its canonical string
		String canonicalDate = CalendarHelper.formatDateInt(CalendarDay.fromCalendar(calendarHelper.calendar).toInt());
		
		//Look for row with that time
		int row = 0;
		Iterator it = this.getRows().iterator();
		while(it.hasNext()) {
			Vector rowValues = (Vector) it.next();
			if(((String) rowValues.firstElement()).equals(canonicalDate))
				return row;
			row++;
		}
		return -1;
	}
	
	public final void removeSelectedRows() {
		int[] indices = this.getSelectedRows();
		
		DefaultTableModel model = (DefaultTableModel) this.getModel();
		// Each removal shifts later rows up by one, so the i-th selected index is reduced by i;
		// for a selection of rows 2 and 5, row 2 is removed, then row 4.
		for(int i=0; i < indices.length; i++)
			model.removeRow(indices[i] - i);
	}
}
