package unnamed;

import javax.swing.JPopupMenu;

/**
 * A popup menu whose item accelerators are dispatched by {@link AcceleratorMenuBar}
 */
public final class TreePopupMenu extends JPopupMenu {
}
