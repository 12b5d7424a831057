package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

/**
 * An <tt>ActionListener</tt> that delegates to a nested
 * {@link EscapeAction}.
 * 
 * This also allows the calling component to be passed.
 * 
 */
final class EscapeKeyListener implements ActionListener  {

	/**
	 * The component is kept but not used; only the action is called.
	 */
	private EscapeAction action;
    @SuppressWarnings("unused")
    private JComponent component;

	EscapeKeyListener(final EscapeAction action, final JComponent component) {
		this.action = action;
		this.component = component;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		// The ActionEvent is ignored; the escape action takes no arguments.
		action.onEscape();
	}

}
