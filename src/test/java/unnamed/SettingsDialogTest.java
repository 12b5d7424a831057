/*
 * Opens the settings dialog as a user would, by finding the menu item bound to Ctrl+F and clicking
 * it. The test then sets the dialog's controls on the event thread and closes it by OK, Cancel,
 * Esc or the window's close. After OK it checks that the values reached the application settings,
 * the autosave timers, the tray controller, the window title and the stored configuration. After
 * the other ways it checks that nothing changed. The dialog object is reached as a window listener
 * of the Swing dialog, and buttons are found by their localized text.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

import org.junit.BeforeClass;
import org.junit.Test;

/** Settings (Edit → Settings, Ctrl+F): the SettingsDialog, from the program's own start. */
public class SettingsDialogTest {
    private static MainWindow main;

    @BeforeClass
    public static void start() throws Exception {
        main = Gui.start();
        // Answers the Error box raised at start before any other dialog is looked for.
        Gui.answer("Error", "OK").join();
    }

    /** Opens the dialog through the menu item that carries Ctrl+F, as a user does. */
    private static SettingsDialog open() throws Exception {
        // A one-element array lets the lambda run on the event thread hand back the item.
        final JMenuItem[] item = new JMenuItem[1];
        Gui.edt(() -> {
            final JMenuBar bar = main.getFrame().getJMenuBar();
            for (int m = 0; m < bar.getMenuCount(); m++) {
                // Scans every item of every menu; if several carry Ctrl+F, the last one wins.
                for (int i = 0; i < bar.getMenu(m).getItemCount(); i++) {
                    final JMenuItem it = bar.getMenu(m).getItem(i);
                    // getItem gives null for entries that are not menu items, such as separators,
                    // hence the null check.
                    if (it != null && KeyStroke.getKeyStroke("ctrl F").equals(it.getAccelerator())) {
                        item[0] = it;
                    }
                }
            }
        });
        // invokeLater returns at once, so this thread can wait for the dialog to appear instead of
        // blocking on the click.
        EventQueue.invokeLater(item[0]::doClick);
        final JDialog dialog = Gui.dialog(Messages.getText("settingsTitle"));
        // The SettingsDialog is registered as a listener of its own dialog, and that link is how
        // the test gets hold of it.
        for (final WindowListener l : dialog.getWindowListeners()) {
            if (l instanceof SettingsDialog) {
                return (SettingsDialog) l;
            }
        }
        throw new AssertionError("no Z");
    }

    private static void press(final SettingsDialog settings, final String key) throws Exception {
        // Finds the button whose text is the localized message for key and clicks it on the event
        // thread.
        Gui.edt(() -> Gui.find(settings.dialog, JButton.class, b -> Messages.getText(key).equals(b.getText())).doClick());
    }

    /** OK stores the values, marks a new time format as a project change, restarts the autosave timers, refreshes window and tray and saves ttt.conf. */
    @Test
    public void okStoresReschedulesRefreshesAndSaves() throws Exception {
        final SettingsDialog settings = open();
        Gui.edt(() -> {
            settings.asavSpinner.setValue(7);
            settings.projectSaveBox.setSelected(false);
            settings.trayHistorySpinner.setValue(3);
            settings.trayIconBox.setSelected(false);
            settings.timeFormatBox.setSelectedItem(TimeFormat.MM);
            // The title and the change flag are set to known values, so the checks after OK show
            // that OK rewrote the title and set the flag.
            main.getFrame().setTitle("stale");
            main.treeChanged = false;
        });
        press(settings, "optionDecideOk");
        assertFalse(settings.dialog.isVisible());
        assertTrue(main.treeChanged); // the project file stores the format too
        final ApplicationSettings c = ApplicationSettings.getInstance();
        assertEquals(7, c.autosaveSettings.asavAutosaveMinutes);
        assertFalse(c.autosaveSettings.projectFileAutosaveEnabled);
        assertEquals(3, TrayController.historySize());
        assertSame(TimeFormat.MM, c.timeSettings.timeFormat);
        // Seven minutes is 7 × 60000 = 420000 ms. It is used for both the repeat and the first
        // delay, so the timer was restarted with the new interval.
        assertEquals(7 * 60000, AutosaveListener.INSTANCE.autosaveTimer.getDelay());
        assertEquals(7 * 60000, AutosaveListener.INSTANCE.autosaveTimer.getInitialDelay());
        // With project saving off, the project timer is dropped altogether.
        assertNull(AutosaveListener.INSTANCE.originalTimer);
        assertFalse(TrayController.getInstance().addWhenSupported);
        assertNotEquals("stale", main.getFrame().getTitle());
        // Reads the configuration back from storage to see that OK saved it.
        final XmlNode saved = ConfigurationStore.load();
        assertEquals("7", new ProjectXml().getValue(saved, "autosaveAsavInterval"));
        assertEquals("3", new ProjectXml().getValue(saved, "trayHistorySize"));
    }

    /** A chosen look and feel applies at once to the dialog and the main window; Cancel returns to the old one. */
    @Test
    public void lookAndFeelAppliesAtOnceAndCancelDiscards() throws Exception {
        final SettingsDialog settings = open();
        final String before = UIManager.getLookAndFeel().getClass().getName();
        final int interval = ApplicationSettings.getInstance().autosaveSettings.asavAutosaveMinutes;
        UIManager.LookAndFeelInfo other = null;
        // Picks the installed look and feel whose class name contains Nimbus; the last such entry
        // wins.
        for (final UIManager.LookAndFeelInfo info : Globals.installedLookAndFeels) {
            if (info.getClassName().contains("Nimbus")) {
                other = info;
            }
        }
        final String name = other.getName();
        // The UI delegate classes before the switch, used to tell whether the components were
        // updated.
        final Class<?> menuBarUi = main.getFrame().getJMenuBar().getUI().getClass();
        final Class<?> comboUi = settings.lookAndFeelBox.getUI().getClass();
        Gui.edt(() -> {
            settings.lookAndFeelBox.setSelectedItem(name);
            // The interval is changed as well, to show that Cancel discards it.
            settings.asavSpinner.setValue(interval + 2);
        });
        // An empty task on the event thread returns only after the events queued by the selection,
        // such as the look-and-feel switch, have run.
        Gui.edt(() -> { });
        assertEquals(other.getClassName(), UIManager.getLookAndFeel().getClass().getName());
        // Different delegate classes show that both the main window and the dialog took on the new
        // look at once.
        assertNotSame(menuBarUi, main.getFrame().getJMenuBar().getUI().getClass());
        assertNotSame(comboUi, settings.lookAndFeelBox.getUI().getClass());
        press(settings, "optionDecideCancel");
        Gui.edt(() -> { });
        assertFalse(settings.dialog.isVisible());
        assertEquals(before, UIManager.getLookAndFeel().getClass().getName());
        // After Cancel the menu bar has the very delegate class it had before.
        assertSame(menuBarUi, main.getFrame().getJMenuBar().getUI().getClass());
        assertEquals(interval, ApplicationSettings.getInstance().autosaveSettings.asavAutosaveMinutes);
    }

    /** Esc and closing the window discard the changes like Cancel: nothing is stored or saved. */
    @Test
    public void escapeAndCloseDiscard() throws Exception {
        final File conf = Globals.configurationFile.getFile();
        // The file's modification time must not move, so neither way may write the configuration.
        final long saved = conf.lastModified();
        final int size = TrayController.historySize();
        // Pass 0 closes the dialog by Esc, pass 1 by the window-closing event.
        for (int way = 0; way < 2; way++) {
            final SettingsDialog settings = open();
            final boolean escape = way == 0;
            Gui.edt(() -> {
                settings.trayHistorySpinner.setValue(size + 1);
                if (escape) {
                    // Runs the action bound to Escape on the root pane directly, as a key press
                    // would.
                    settings.dialog.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke("ESCAPE")).actionPerformed(null);
                } else {
                    settings.dialog.dispatchEvent(new WindowEvent(settings.dialog, WindowEvent.WINDOW_CLOSING));
                }
            });
            assertFalse(settings.dialog.isVisible());
            assertEquals(size, TrayController.historySize());
            assertEquals(saved, conf.lastModified());
            // Reopening shows the stored size, not the discarded one.
            assertEquals(size, open().trayHistorySpinner.getValue());
            press(settings, "optionDecideCancel");
        }
    }
}
