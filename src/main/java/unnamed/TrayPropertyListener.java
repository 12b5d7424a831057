/*
 * Follows the system tray's presence: a null new value marks the icon as no longer added, and a
 * non-null one re-adds the icon if addWhenSupported is set.
 */
package unnamed;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

final class TrayPropertyListener implements PropertyChangeListener
{
    private TrayController controller;
    TrayPropertyListener(TrayController controller)
    {
        this.controller = controller;
    }

    @Override public final void propertyChange(PropertyChangeEvent event)
    {
        boolean added = event.getNewValue()!=null;

        if (!added) {
            controller.trayAdded = false;
        } else if (controller.addWhenSupported) {
            controller.setTrayIconVisible(true);
        }
    }
}
