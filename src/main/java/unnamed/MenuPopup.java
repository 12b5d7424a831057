/*
 * Popup menu whose visibility drives the controller's menu dialog: showing the menu shows the
 * dialog, and hiding it hides and then disposes the dialog.
 */
package unnamed;

import javax.swing.JPopupMenu;

final class MenuPopup extends JPopupMenu
{
    private TrayController controller;
    MenuPopup(TrayController controller)
        {super(); this.controller = controller;}
    @Override public final void setVisible(boolean visible)
    {
        controller.menuDialog.setVisible(visible);
        if (!visible) controller.menuDialog.dispose();
        super.setVisible(visible);
    }
}
