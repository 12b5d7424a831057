package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;

//Dialog for editing a task: its name, daily maximum, color and times
public final class TimeEditDialog implements EscapeAction, EnterAction, ActionListener, WindowListener {
	//Colors
	static final JColorChooser colorChooser = new JColorChooser();
	
	//Border
	private static final Border defaultBorder = new JTextField().getBorder();
	/**
	 * Shown around the time field while its text does not parse.
	 */
	private static final Border errorBorder = new LineBorder(Color.RED);
	
	//General GUI
	final JDialog dialog;
	JButton cancelButton;
	JButton okButton;
	
	//Table
	TimeTable table;
	JTextField nameField;
	JTextField timeField;
	
	//Other options
	JButton colorButton;
	Color color;
	ChangeListener colorListener;
	
	//Created elsewhere
	TaskNode data;
	private final StatusView owner;
	
	public TimeEditDialog(TaskNode data, StatusView owner, JFrame ownerFrame) {
		Toolbox.checkNotNull(data, owner, ownerFrame);
		
		this.owner = owner;
		this.dialog = new JDialog(ownerFrame, 
				LocalizedTexts.applicationName + Messages.getText("projSplitSymbol") +
				Messages.getText("editTimeSettings")
				, true);
		this.dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		
		this.data = data;
		
		//Set color
		this.color = this.data.color;
		
		//Set size and props
		this.dialog.addWindowListener(this);
		// Reuses the size stored on close so the dialog reopens at the last size.
		this.dialog.setSize(Globals.editDialogSize);
		Toolbox.centerWindow(this.dialog, ownerFrame);
		UiToolbox.bindEscape(this.dialog.getRootPane(), this);
		UiToolbox.bindCtrlEnter(this.dialog.getRootPane(), this);
		this.dialog.getRootPane().registerKeyboardAction(new EnterSaveListener(this), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
		
		TaskTimes times = data.times;
		
		Vector<String> columns = new Vector<String>();
		columns.add(Messages.getText("editTimeTableHeaderDates"));
		columns.add(String.format("%s [%s]", Messages.getText("editTimeTableHeaderValues"),
				ApplicationSettings.getInstance().timeSettings.timeFormat.toString()));
		columns.add(Messages.getText("editTimeTableHeaderComments"));
		// The table works on a copy of the stored times, so edits reach the project only through
		// close(true).
		this.table = new TimeTable(times.entries, columns, this.data);
	}
	
	JButton makeButton(String name, String actionCommand, String hint) {
		//Create and register a button
		JButton button = new JButton(name);
		button.setActionCommand(actionCommand);
		button.setToolTipText(hint);
		button.addActionListener(this);
		return button;
	}
	
	//Implementation of ActionListener interface
    public final void actionPerformed(ActionEvent e) {
    	Object source = e.getSource();
    	String command = e.getActionCommand();
    	// Buttons are matched by source; add and delete by action command, so makeButton's command
    	// strings must match.
    	if(source == this.cancelButton) {
			close(false);
			return;
    	} else if(source == this.okButton) {
    		save();
    		return;
    	//Color button pressed
    	} else if(source == this.colorButton) {
    		//Add new color
    		// The panel shows the chosen color live and also holds the OK and cancel buttons.
    		final JPanel colorPanel = new ColorPanel(this);
    		colorPanel.setOpaque(true);
    		colorPanel.setBackground(this.color);
			
    		colorChooser.setColor(this.color);
    		
    		//Connect panel and chooser by placing a small listener
    		//to gather all latest changes from the chooser
    		this.colorListener = new ColorSyncListener(this, colorPanel);
    		colorChooser.getSelectionModel().addChangeListener(this.colorListener);
    		
    		//Create dialog
    		JDialog colorDialog = new JDialog(this.dialog, Messages.getText("editTimeColorTitle"), true);
    		colorDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    		// Esc cancels only the colour choice, not the whole edit dialog
    		colorDialog.getRootPane().registerKeyboardAction(new ColorCancelListener(this, colorDialog), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    		
    		colorDialog.getRootPane().registerKeyboardAction(new ColorEnterListener(this, colorDialog), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    		Toolbox.centerWindow(colorDialog, this.dialog);
    		
    		Container contentPane = colorDialog.getContentPane();
    		contentPane.setLayout(new BorderLayout());
    		
    		//Create color selection pane
    		contentPane.add(colorChooser, "Center");
    		
    		//Add buttons
    		JButton colorOkButton = new JButton(Messages.getText("optionDecideOk"));
    		colorOkButton.addActionListener(new ColorOkListener(this, colorDialog));
    		colorPanel.add(colorOkButton);
    		
    		JButton colorCancelButton = new JButton(Messages.getText("optionDecideCancel"));
    		colorCancelButton.addActionListener(new ColorCancelListener(this, colorDialog));
    		colorPanel.add(colorCancelButton);
    		
    		contentPane.add(colorPanel, "South");
    		
    		colorDialog.pack();
    		colorDialog.setVisible(true);
    		return;
    	} else if(command.equals("editTimeAdd")) {
    		// A cell still being edited is committed first; if that fails, no row is added.
    		if(stopEditing()) {
        		String message = Messages.getText("editTimeAddQuestion");
        		String title = Messages.getText("editTimeAddQuestionTitle");
        		
        		JSpinner dateSpinner = Toolbox.createDateSpinner();
        		Toolbox.installFocusListeners(dateSpinner);
        		
        		Object[] messageParts = {message, dateSpinner};
        		int answer = JOptionPane.showOptionDialog(this.dialog, messageParts, LocalizedTexts.applicationName + title, 
        				          JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
        				          null, null, null);
        		Date date = null;
        		if(answer == JOptionPane.OK_OPTION)
        			date = (Date) dateSpinner.getValue();
        		
        		if(date != null)
        			addTime(date);
    		}
    		return;
    	} else if(command.equals("editTimeDel")) {
    		//Confirm delete operation
    		String message = Messages.getText("editTimeDelQuestion");
    		String title = Messages.getText("editTimeDelQuestionTitle");
    		int result = JOptionPane.showConfirmDialog(this.dialog, message, LocalizedTexts.applicationName + title, JOptionPane.YES_NO_OPTION);
    		if(result == JOptionPane.YES_OPTION)
    			this.table.removeSelectedRows();
    		return;
    	} else if(source == this.timeField) {
    		System.out.println(timeField.getBorder());
    		validateTime();
    		return;
    	}
    }
    
    final void addTime(Date date) {
    	CalendarDay day = CalendarDay.fromMillis(date.getTime());
    	int dayNumber = day.toInt();
    	// Dates already present are not added twice; the existing row is only selected.
    	if(table.indexOfDate(CalendarHelper.formatDate(day)) == -1) {
    		//Keep the rows ordered: insert before the first row
    		//whose time is smaller than the new one
    		Iterator it = table.getRows().iterator();
    		int rowIndex = 0;
    		int position = -1;
    		CalendarHelper calendarHelper = CalendarHelper.getInstance();
    		while(it.hasNext()) {
    			String dateText = ((Vector) it.next()).firstElement().toString();

    			CalendarDay rowDay = ApplicationSettings.getInstance().timeSettings.dateFormat.parse(dateText);
    			if(rowDay != null)
    				calendarHelper.setDate(rowDay);
    			// Reports a row whose date does not parse; the loop then compares against the
    			// calendarHelper's previous value.
    			Toolbox.checkState(rowDay != null, dateText);
    			
    			// Rows are in descending time order: e.g. with rows 300, 200, 100, a new 250 goes
    			// at position 1. With no smaller row, it stays appended at the end.
    			if(dayNumber > CalendarDay.fromCalendar(calendarHelper.calendar).toInt()) {
    				position = rowIndex;
    				break;
    			}
    			rowIndex++;
    		}
    		
    		//Add the new row, then move it into place
    		Vector row = new Vector();
    		row.add(CalendarHelper.formatDate(day));
    		// New rows start with a zero value, which close(true) drops unless a comment is added.
    		row.add(ApplicationSettings.getInstance().timeSettings.timeFormat.format(0));
    		((DefaultTableModel) table.getModel()).addRow(row);
    		if(position != -1) {
    			int len = table.getRowCount();
    			((DefaultTableModel) table.getModel()).moveRow(len - 1, len - 1, position);
    		}
    	}
    	
		//Select this element
		table.changeSelection(table.indexOfDate(CalendarHelper.formatDate(day)), 1, false, false);
		table.grabFocus();
    }
    
    //Checks the time field. If the time is empty or valid, it is normalized in the field,
    //but if it is invalid, then the text field border will be updated accordingly
    private boolean validateTime() {
    	//Check if time is valid -- if not, show border and return false
		//Otherwise, remove border and return true
    	String maximumText = timeField.getText();
		// true means the field has text; empty text is accepted and cleared to
		// "".
		boolean hasText = !maximumText.isEmpty();
		int maximumMinutes = CalendarHelper.parseMinutes(maximumText);
		if(hasText && maximumMinutes < 0) { // a negative maximum is wrong too ("-5" became 5 minutes)
			timeField.setBorder(errorBorder);
			return false;
		}
		
		String timeValue = formatTime(maximumMinutes);
		timeField.setText(timeValue);
		timeField.setBorder(defaultBorder);
		return true;
    }
    
    
    static String formatTime(int minutes) {
    	//Format the value; -1 gives an empty string
    	if(minutes != -1) {
    		ApplicationSettings manager = ApplicationSettings.getInstance();
			return manager.timeSettings.timeFormat.format(minutes);
    	}
    	return "";
    }
    
	/**
	 * Saves only when the cell edit commits and the time field is valid; otherwise the dialog
	 * stays open.
	 */
	final void save() {
		if(!stopEditing())
			return;
		if(!validateTime())
			return;
		
		close(true);
	}
	
	private boolean stopEditing() {
		TableCellEditor editor = this.table.getCellEditor();
		if(editor != null && !editor.stopCellEditing())
			return false;
		return true;
	}
	
	private void close(boolean save) {
		if(save) {
			String taskName = nameField.getText();
			Color chosenColor = this.colorButton.getBackground();
			int dailyMaximum = CalendarHelper.parseMinutes(timeField.getText());
			
			DayEntryList times = new DayEntryList();
			Iterator it = table.getRows().iterator();
			while(it.hasNext()) {
				Vector row = (Vector) it.next();
				int value = CalendarHelper.parseMinutes((String) row.elementAt(1));
				//Keep valid values; zero values only when they have a comment
				if(value >= 0 && (value != 0 || row.elementAt(2) != null && !((String) row.elementAt(2)).trim().equals(""))) {
					CalendarHelper calendarHelper = CalendarHelper.getInstance();
					calendarHelper.parseDate((String) row.elementAt(0));
					Integer day = CalendarDay.fromCalendar(calendarHelper.calendar).toInt();
					DayEntry entry = new DayEntry(value, (String) row.elementAt(2));
					// Only the first row for a given day is kept; later duplicates are ignored.
					if(day != null && !times.keys.contains(day)) {
						times.keys.add(day);
						times.values.add(entry);
					}
				}
			}
			this.owner.finishEdit(true, taskName, chosenColor, dailyMaximum, times);
		} else {
			this.owner.cancelEdit();
		}
		// The size is stored in a shared field before dispose so the next dialog reuses it.
		Globals.editDialogSize = this.dialog.getSize();

		colorChooser.getSelectionModel().removeChangeListener(colorListener);
		this.dialog.dispose();
		
		// The rows are cleared after dispose and data is nulled; this instance must not be shown
		// again.
		DefaultTableModel model = (DefaultTableModel) this.table.getModel();
		int rowCount = table.getRowCount();
		for(int i=0; i < rowCount; i++)
			model.removeRow(0);
		
		this.data = null;
	}
	
	public final void setColor(Color color) {
		this.color = color;
    	this.colorButton.setBackground(this.color);
	}

	public final void windowActivated(WindowEvent e) { }

	public final void windowClosed(WindowEvent e) { }

	/**
	 * Only closes triggered on this dialog report a cancel to the owner.
	 */
	public final void windowClosing(WindowEvent e) {
		if(e.getSource() == this.dialog)
			close(false);
	}

	public final void windowDeactivated(WindowEvent e) { }
	public final void windowDeiconified(WindowEvent e) { }
	public final void windowIconified(WindowEvent e) { }

	public final void windowOpened(WindowEvent e) { }

	public final void onEscape() {
		close(false);
	}

	public final void onEnter() {
		save();
	}
}
