/*
 * Keeps the application core and builds the main window. Before that, it gives the look and feel's
 * defaults a light gray alternate table row color if none is set.
 */
package unnamed;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public final class ViewController {
    final ApplicationCore application;
    public final MainWindow mainWindow;

    public ViewController(final ApplicationCore application){
        this.application = application;
        // Only the current look and feel's defaults are changed, so switching to another look and
        // feel later drops this color.
        final UIDefaults defaults = UIManager.getLookAndFeelDefaults();
        // light gray alternating rows unless the look and feel defines its own
        if(defaults.get("Table.alternateRowColor") == null){
            defaults.put("Table.alternateRowColor", new Color(240,240,240));
        }

        mainWindow = new MainWindow(application, this);
    }



}
