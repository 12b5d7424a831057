/*
 * Receives tick and per-day counts and writes them into owner's state. Both methods set
 * owner.treeChanged and act on owner.activeNode.
 */
package unnamed;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

final class ModelListener implements Updater {
    private MainWindow owner;
    ModelListener(final MainWindow owner) {
        this.owner = owner;
    }

    /**
     * @see Updater#setTick(int)
     */
    @Override
    public final void setTick(final int tick) {
        // Marked changed before anything else, even if the progress-bar update below fails.
        owner.treeChanged = true;
        try {
            final Runnable updateProgressBar = () -> owner.counterProgressBar.setValue(tick);

            // The progress bar is updated on the event thread. invokeAndWait blocks until that
            // update finishes when called from another thread.
            if(EventQueue.isDispatchThread()) {
                updateProgressBar.run();
            } else try {
                EventQueue.invokeAndWait(updateProgressBar);
            } catch(final InvocationTargetException | InterruptedException exception) {
                // This wrapper is caught by the outer catch, so an interrupt or update failure is
                // only printed and setTick carries on to the node update.
                throw new RuntimeException(exception);
            }

        } catch(final java.lang.Exception exception) {
            System.err.println("Ignoring exception: "+exception);
            exception.printStackTrace();
        }

        // Runs after the progress bar, whatever happened above; then owner's counter and display
        // are resynced.
        owner.activeNode.setCountedSeconds(tick);
        owner.syncCounter();
        owner.refreshDisplay();
    }

    /**
     * @see Updater#update(CalendarDay)
     */
    @Override
    public final int update(final CalendarDay day) {
        // Adds one to the stored value for day and returns the new value; a first call gives
        // 1+whatever TaskTimes.get returns.
        owner.treeChanged = true;
        // Reads activeNode once, so the get and set below act on the same node.
        final TaskNode task = owner.activeNode;
        final int count = 1+task.times.get(day);
        task.times.set(day, count);
        return count;
    }
}
