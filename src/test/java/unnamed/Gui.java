package unnamed;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.security.Permission;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;

/** Test support: starts the program through ttt.TTT, finds its windows and answers its dialogs. */
final class Gui {
    private Gui() {
    }

    static {
        // Each test class runs in its own JVM; each gets an empty home for ttt.conf.
        try {
            // Must run before anything reads user.home; Gui.home forces it.
            System.setProperty("user.home", java.nio.file.Files.createTempDirectory("ttt-home").toString());
        } catch (final java.io.IOException e) {
            // A failure here leaves Gui unusable for the whole test class.
            throw new ExceptionInInitializerError(e);
        }
    }

    /** Loads this class, and so gives the JVM its empty home, before anything reads Globals. */
    static void home() {
    }

    /** Thrown instead of ending the JVM when the program calls System.exit. */
    static final class Exit extends SecurityException {
        final int status;

        Exit(final int status) {
            super("exit " + status);
            this.status = status;
        }
    }

    /** Starts the program as its users do and returns its main window once it is built. */
    static MainWindow start(final String... args) throws Exception {
        // Allows every permission; only checkExit is restricted.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(final Permission perm) {
            }

            @Override
            public void checkExit(final int status) {
                // Only exits called from ttt.*, ApplicationCore or Messages are turned into Exit;
                // any other caller ends the JVM as usual.
                for (final StackTraceElement e : new Throwable().getStackTrace()) {
                    if (e.getClassName().startsWith("ttt.") || e.getClassName().equals(ApplicationCore.class.getName())
                            || e.getClassName().equals(Messages.class.getName())) {
                        throw new Exit(status);
                    }
                }
            }
        });
        ttt.TTT.main(args);
        // The main window is found as the window focus listener of a visible JFrame.
        final MainWindow main = waitFor(() -> {
            for (final Window w : Window.getWindows()) {
                if (w instanceof JFrame) {
                    for (final Object l : w.getWindowFocusListeners()) {
                        if (l instanceof MainWindow && ((MainWindow) l).isWindowVisible()) {
                            return (MainWindow) l;
                        }
                    }
                }
            }
            return null;
        });
        // An empty task: returns once the events queued during startup have run.
        edt(() -> { });
        return main;
    }

    interface Probe<T> {
        T get() throws Exception;
    }

    /** Polls until the probe returns a non-null, non-false value (10 s at most). */
    static <T> T waitFor(final Probe<T> probe) throws Exception {
        final long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            final T value = probe.get();
            // A Boolean probe counts only when TRUE, so conditions can be polled directly.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    interface Task {
        void run() throws Exception;
    }

    /** Runs the task on the event thread and waits for it. */
    static void edt(final Task task) throws Exception {
        // The array carries a checked exception out of the Runnable; errors still surface from
        // invokeAndWait itself.
        final Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(() -> {
            try {
                task.run();
            } catch (final Exception e) {
                failure[0] = e;
            }
        });
        if (failure[0] != null) {
            throw failure[0];
        }
    }

    /** The first showing dialog whose title contains the text. */
    static JDialog dialog(final String title) throws Exception {
        return waitFor(() -> {
            for (final Window w : Window.getWindows()) {
                // isShowing skips disposed dialogs, which getWindows still lists.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle() != null
                        && ((JDialog) w).getTitle().contains(title)) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }

    /** Answers the next dialog with this title by pressing the button with this text, from another thread. */
    static Thread answer(final String title, final String button) {
        // Runs on its own thread because the caller's next step opens the dialog and does not
        // return until it is closed; start this first.
        final Thread t = new Thread(() -> {
            try {
                final JDialog d = dialog(title);
                final AbstractButton b = find(d, AbstractButton.class, x -> button.equals(x.getText()));
                // Clicks on the event thread, where Swing components are handled.
                EventQueue.invokeLater(b::doClick);
            } catch (final Exception e) {
                // A failure ends only this thread; a caller who joins sees it finished, not the
                // failure.
                throw new RuntimeException(e);
            }
        });
        // Daemon, so a dialog that never appears does not keep the JVM alive.
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** The first component below the container of this type that passes the test. */
    static <T> T find(final Container root, final Class<T> type, final Predicate<T> test) {
        // Depth-first in component order; returns null if nothing matches.
        for (final Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                final T found = find((Container) c, type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Answers the next file dialog with this file (sets it and approves, as the user does), from another thread. */
    static Thread choose(final java.io.File file) {
        final Thread t = new Thread(() -> {
            try {
                final javax.swing.JFileChooser fc = waitFor(() -> {
                    for (final Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            final javax.swing.JFileChooser c = find((JDialog) w, javax.swing.JFileChooser.class, x -> true);
                            if (c != null) {
                                return c;
                            }
                        }
                    }
                    return null;
                });
                EventQueue.invokeLater(() -> {
                    fc.setSelectedFile(file);
                    fc.approveSelection();
                });
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** The main window's menu item with this accelerator (e.g. "ctrl S"). */
    static javax.swing.JMenuItem item(final MainWindow main, final String keyStroke) {
        final javax.swing.JMenuBar bar = main.getFrame().getJMenuBar();
        for (int m = 0; m < bar.getMenuCount(); m++) {
            // Only items directly in each menu are searched, not those in submenus.
            for (final Component c : bar.getMenu(m).getMenuComponents()) {
                if (c instanceof javax.swing.JMenuItem && javax.swing.KeyStroke.getKeyStroke(keyStroke)
                        .equals(((javax.swing.JMenuItem) c).getAccelerator())) {
                    return (javax.swing.JMenuItem) c;
                }
            }
        }
        throw new AssertionError("no menu item " + keyStroke);
    }

    /** Types the key stroke (e.g. "ctrl N") into the task tree: its key listeners, then the window's key bindings. */
    static void key(final OptionTree tree, final String keyStroke) {
        // getKeyStroke gives null for a malformed string, and the next line then throws.
        final javax.swing.KeyStroke k = javax.swing.KeyStroke.getKeyStroke(keyStroke);
        // Pressed then released, with no character, so only key codes and bindings respond.
        for (final int id : new int[] {java.awt.event.KeyEvent.KEY_PRESSED, java.awt.event.KeyEvent.KEY_RELEASED}) {
            tree.processKeyEvent(new java.awt.event.KeyEvent(tree, id, System.currentTimeMillis(), k.getModifiers(),
                    k.getKeyCode(), java.awt.event.KeyEvent.CHAR_UNDEFINED));
        }
    }
}
