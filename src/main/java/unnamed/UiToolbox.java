package unnamed;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.text.DateFormatSymbols;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.event.HyperlinkEvent;

/**
 * Single Class Toolbox for UI classes.
 * 
 */
public final class UiToolbox {
	
    static {
		/* DateFormatSymbols() returns Strings that start with Sunday.
		 * We want Monday first, so we turn things around.
		 */
        String[] weekdayNames =  new DateFormatSymbols().getShortWeekdays();
    	UiToolbox.shortWeekdayNames = new String[7];
    	// The source array is 1-based with Sunday at index 1, so Sunday moves to the last slot.
    	UiToolbox.shortWeekdayNames[6] = weekdayNames[1];
    	// Source indexes 2 to 7, Monday to Saturday, fill slots 0 to 5.
    	for (int day=0;day<6;day++) UiToolbox.shortWeekdayNames[day] = weekdayNames[day+2];
    	
    	// Runs once when the class is loaded, so today is set before any caller reads it.
    	refreshToday();
    }
	
	/**
	 * Weekday names according to current local, starting with Monday
	 */
	public static String[] shortWeekdayNames;
	
	/**
     * Refreshes the cached <i>today</i> string. (Called once at startup).
     * 
     * <p>Must be called if the day changes in a running system.</p>
     */
	public static void refreshToday() {
		// The string is cached, so a running system must call this again after midnight.
		todayText = CalendarHelper.formatDateInt(CalendarHelper.todayAsInt());	
	}
	
    /**
     * Returns whether the current day differs from the cached <i>today</i> string.
     */
	public static boolean isDayChanged() {
		// This compares formatted text, so it detects a change only where the date format shows
		// one.
		if (!todayText.equals(CalendarHelper.formatDateInt(CalendarHelper.todayAsInt())))
			return true;
		
		return false;
	}	
	
	/**
	 * The internal cached string.
	 */
	public static String todayText;
    
    /**
     * Generates a date range out of two dates.
     * If the end date is missing or equal to the start date, only one date is printed.
     */
    public static String formatDateRange(final CalendarDay start, final CalendarDay end) { 
    	// Both days must be non-null; a missing date is one whose toInt() is zero or less, not a
    	// null day.
    	int intStart = start.toInt();
    	int intEnd = end.toInt();
    	
        // Values of zero or below count as a missing date.
        final int minDate = ( intStart > 0 ) ? intStart : 0; 
        final int maxDate = ( intEnd > 0 ) ? intEnd : 0;
    	
    	// A missing start date returns null whatever the end date is.
    	if ( minDate > 0 )     		
    		if ( maxDate == 0 || maxDate == minDate )                                
    			return Messages.getText("Statistics.Main.Title.Date") + CalendarHelper.formatDateInt(minDate);
    		else {
    			int dates[] = { minDate, maxDate };
    			// Sorting lets callers pass the dates in either order; the earlier one is always
    			// printed first.
    			Arrays.sort(dates, 0, 2);
    			return Messages.getText("Statistics.Main.Title.Date") + CalendarHelper.formatDateInt(dates[0]) + " - " + CalendarHelper.formatDateInt(dates[1]);
    		}
    	else 
    		return null;
    }    
	
    /**
     * Sets the application directory from the path provided by the given source.
     * 
     * @param  source provider of the path
     */
    public static void setLastDirectoryFromFile(final FileSpec source) {
    	// This goes through setLastDirectory, so the configuration is saved as well.
    	UiToolbox.setLastDirectory(source.getPath());
    }
    
    /**
     * Tries to ascertain an absolute directory path from the given path argument.
     * <ul>
     * <li>If the argument ends with the separator, it is used as is.</li>
     * <li>Otherwise the path up to the last separator is taken.</li>
     * <li>If there is no such separator, the user dir is used.</li>
     * </ul>
     * 
     * @param path The path argument.
     */
    public static void setLastDirectory(String path) {
    	// A path that already ends with the separator is kept unchanged.
    	if ( !path.endsWith(Globals.fileSeparator) ) {
    		// With "/" as separator, "/x/y/file.txt" gives position 4 and the directory "/x/y/".
    		int separatorPosition = path.lastIndexOf(Globals.fileSeparator);
			if ( separatorPosition > 0 ) // -1 (not found) or 0 (at the beginning) fall back to the user dir
				Globals.lastDirectory = path.substring(0,separatorPosition);
			else
				Globals.lastDirectory = System.getProperty("user.dir");
			
			// Ensures the stored directory always ends with the separator, e.g. "a/b" becomes
			// "a/b/".
			if ( !Globals.lastDirectory.endsWith(Globals.fileSeparator) )
				Globals.lastDirectory += Globals.fileSeparator;						
		}
		else
			Globals.lastDirectory = path;
    	
    	// Runs after the directory is stored, on every branch.
    	SettingsDialog.saveConfiguration();
    }
    
    /**
     * Returns the tooltip text for a level: the level identifier, the level number and the time identifier.
     * 
     * @param level The level which is added after the prefix within the same string.
     */
    public static String levelTooltip(final int level) {
        // No space is added around the level number; any spacing must come from the message texts.
        return Messages.getText("diagramTooltipLevelIdentifier") + level + Messages.getText("diagramTooltipTimeIdentifier");
    }
	
	/**
	 * Returns a titled etched border.	 
	 */
	public static Border createTitledBorder(String title) {
		return BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED), title);
	}    
	
	/**
     * This method equals the width and height of all passed components to the maximum values among them.
     */
    public static void equalizeSizes(JComponent... components) {
        // With no components, both loops do nothing.
        final Dimension prefSize = new Dimension(0,0);
        
        // Finds the largest preferred width and largest preferred height, taken separately, so the
        // result may match no single component.
        for (JComponent component : components) {            
            prefSize.width = Math.max(component.getPreferredSize().width, prefSize.width);
            prefSize.height = Math.max(component.getPreferredSize().height, prefSize.height);
        }
        
        for (JComponent component : components) {
            // The same Dimension instance is shared by all components.
            component.setPreferredSize(prefSize);
            // Minimum, preferred and maximum are all the same, so layout managers that honour them
            // keep every component at this size.
            component.setMinimumSize(prefSize);
            component.setMaximumSize(prefSize);
        }
    }
    
    /**
     * Binds the ESC key to any Swing object.
     */
    public static void bindEscape(final JComponent component, final EscapeAction action) {

        // WHEN_IN_FOCUSED_WINDOW fires whichever child has focus, as long as the window does.
        component.registerKeyboardAction(
                new EscapeKeyListener(action,component),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    /**
     * Binds the Ctrl+Enter keys to any Swing object.
     */
    public static void bindCtrlEnter(final JComponent component, final EnterAction action) {

        // Plain Enter without Ctrl does not trigger the action.
        component.registerKeyboardAction(
            new EnterKeyListener(action,component),
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK),
                JComponent.WHEN_IN_FOCUSED_WINDOW);
    }
    
    /**
     * Visits a link specified by a hyperlink event.
     * 
     * <p>Tries to use JDK 6 desktop API. If unavailable, shows a message.</p>
     */
    public static void openLink(final HyperlinkEvent event) {
        // Only ACTIVATED events open the link; ENTERED and EXITED are ignored.
        if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            
            // An unsupported desktop, a null URL or a bad URI all end in the general catch below,
            // so no message is shown for them.
            try {            
                Desktop.getDesktop().browse(event.getURL().toURI());                
            } catch (NoClassDefFoundError e) {
                // Only the missing-class case shows an error, and it has no parent component.
                Toolbox.showError(null, Messages.getText("tools.browser.open_url.missing_class"));
            } catch (Exception e) {
				// other failures are ignored
            }
        }
    }
	
	/**
	 * Returns a color as hex string.
	 * 
	 * 
	 */
	public static String toHexColor(final Color color)  {
		
		// toHexString drops leading zeros, so values below 16 give one digit and are padded below,
		// e.g. 10 becomes "0a".
		String red = Integer.toHexString(color.getRed());
		String green  = Integer.toHexString(color.getGreen());
		String blue  = Integer.toHexString(color.getBlue());
		
		// For example, red 255, green 8 and blue 0 give "#ff0800"; alpha is not included.
		return "#"+ ((red.length()==1) ? "0"+red : red) +  ((green.length()==1) ? "0"+green : green) +  ((blue.length()==1) ? "0"+blue : blue);
	}

}
