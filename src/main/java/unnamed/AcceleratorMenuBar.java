package unnamed;

import java.awt.Component;
import java.awt.event.KeyEvent;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

/**
 * Runs the accelerators of the attached popup menu, since a hidden popup does not handle them
 * itself.
 */
public final class AcceleratorMenuBar extends JMenuBar {

    TreePopupMenu menu;
    /**
     * @see javax.swing.JComponent#processKeyBinding(javax.swing.KeyStroke, java.awt.event.KeyEvent, int, boolean)
     */
    @Override
    public final boolean processKeyBinding(final KeyStroke stroke, final KeyEvent event, final int condition, final boolean pressed) {
        if(menu != null) {
            for(final Component item : menu.getComponents()) {
                // Only direct JMenuItem children are checked; submenu contents are not.
                if(item instanceof JMenuItem && ((JMenuItem)item).getAccelerator() != null) {
                    final JMenuItem menuItem = (JMenuItem)item;
                    if(menuItem.getAccelerator() != null && menuItem.getAccelerator().equals(stroke)) {
                        menuItem.doClick();
                        // The menu bar may hold the same command (Ctrl+A): run it only once.
                        return true;
                    }
                }
            }
        }
        // Falls through to normal binding processing when no popup item matched.
        return super.processKeyBinding(stroke, event, condition, pressed);
    }
}
