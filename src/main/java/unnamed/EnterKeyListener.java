package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * An <tt>ActionListener</tt> that delegates to a nested
 * {@link EnterAction}.
 * 
 * This also allows the calling component to be passed.
 * 
 */
final class EnterKeyListener implements ActionListener  {

	/**
	 * The component is kept but not used; only the action is called.
	 */
	private EnterAction action;
    @SuppressWarnings("unused")
    private JComponent component;

	EnterKeyListener(final EnterAction action, final JComponent component) {
		this.action = action;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The ActionEvent is ignored; the action is called without arguments.
		action.onEnter();
	}

}
