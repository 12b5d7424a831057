package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * An <tt>ActionListener</tt> which triggers the ok button.
 * 
 * <p>
 * This is a mini listener which can be added to any object. 
 * </p> 
 * 
 */
final class OkListener implements ActionListener    {
	
	private SettingsDialog dialog;

    OkListener(final SettingsDialog dialog) {
        this.dialog = dialog;   
    }
	
	/**
	 * Forwards the event to the dialog as an ok action.
	 * 
	 */
	@Override
	public final void actionPerformed(final ActionEvent e) {
		// The event source is the root pane and the command is the localized ok text, so the
		// dialog handles it like a press of the ok button.
		dialog.actionPerformed(new ActionEvent(dialog.dialog.getRootPane(), ActionEvent.ACTION_PERFORMED, Messages.getText("optionDecideOk")));
	}
    
    
} // class OkListener
