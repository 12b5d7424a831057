/*
 * A SwingWorker that shows a wait cursor on a component while its background work runs and
 * restores the default cursor afterwards; with a null component no cursor is touched. Callers
 * start it through start so that the cursor changes before execute. Subclasses put result handling
 * in finished, which done runs on the event dispatch thread before the reset.
 */
package unnamed;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.EventQueue;

import javax.swing.SwingWorker;

public abstract class CursorWorker extends SwingWorker {
    final Component component;

    public CursorWorker(Component component) {
        this.component = component;
    }

    public final void start() {
        if (this.component != null) {
            // wait cursor while the worker runs
            this.setCursor(Cursor.WAIT_CURSOR);
        }

        this.execute();
    }

    protected final void done() {
        // The finally block restores the cursor even when finished throws.
        try {
            this.finished();
        } finally {
            this.resetCursor();
        }
    }

    private void resetCursor() {
        if (this.component != null) {
            this.setCursor(Cursor.DEFAULT_CURSOR);
        }

    }

    protected void finished() {
    }

    /**
     * Swing components belong to the event dispatch thread, so calls from other threads are queued
     * through CursorTask.
     */
    private void setCursor(int cursorType) {
        if (EventQueue.isDispatchThread()) {
            this.component.setCursor(Cursor.getPredefinedCursor(cursorType));
        } else {
            EventQueue.invokeLater(new CursorTask(this, cursorType));
        }

    }
}
