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

    /** Thrown instead of ending the JVM when the program calls System.exit. */
    static final class Exit extends SecurityException {
        final int status;

        Exit(final int status) {
            super("exit " + status);
            this.status = status;
        }
    }

    /** Starts the program as its users do and returns its main window once it is built. */
    static N start(final String... args) throws Exception {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(final Permission perm) {
            }

            @Override
            public void checkExit(final int status) {
                for (final StackTraceElement e : new Throwable().getStackTrace()) {
                    if (e.getClassName().startsWith("ttt.") || e.getClassName().equals(byte_.class.getName())
                            || e.getClassName().equals(default_.class.getName())) {
                        throw new Exit(status);
                    }
                }
            }
        });
        ttt.TTT.main(args);
        final N main = waitFor(() -> {
            for (final Window w : Window.getWindows()) {
                if (w instanceof JFrame) {
                    for (final Object l : w.getWindowFocusListeners()) {
                        if (l instanceof N && ((N) l).abstract__6()) {
                            return (N) l;
                        }
                    }
                }
            }
            return null;
        });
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
        final Thread t = new Thread(() -> {
            try {
                final JDialog d = dialog(title);
                final AbstractButton b = find(d, AbstractButton.class, x -> button.equals(x.getText()));
                EventQueue.invokeLater(b::doClick);
            } catch (final Exception e) {
                throw new RuntimeException(e);
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** The first component below the container of this type that passes the test. */
    static <T> T find(final Container root, final Class<T> type, final Predicate<T> test) {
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
}
