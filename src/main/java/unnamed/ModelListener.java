package unnamed;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

final class ModelListener implements Updater {
    private MainWindow owner;
    ModelListener(final MainWindow owner) {
        this.owner = owner;
    }

    /**
     * @see au#abstract__3(int)
     */
    @Override
    public final void setTick(final int code) {
        // The Swing update runs on the event thread, directly if already there, otherwise blocking
        // until it has run.
        owner.treeChanged = true;
        try {
            final Runnable sbCallback = () -> owner.counterProgressBar.setValue(code);

            if(EventQueue.isDispatchThread()) {
                sbCallback.run();
            } else try {
                EventQueue.invokeAndWait(sbCallback);
            } catch(final InvocationTargetException | InterruptedException exception) {
                // Failure is wrapped here and caught just below, so it is only logged and the
                // model updates after it still run.
                throw new RuntimeException(exception);
            }

        } catch(final java.lang.Exception exception) {
            System.err.println("Ignoring exception: "+exception);
            exception.printStackTrace();
        }

        owner.activeNode.setCountedSeconds(code);
        owner.syncCounter();
        owner.refreshDisplay();
    }

    /**
     * @see unnamed.au#abstract__2(unnamed.aQ)
     */
    @Override
    public final int update(final CalendarDay aId) {
        // Adds one to the stored value for aId and returns the new value; a first call gives
        // 1+whatever abstract__6 returns.
        owner.treeChanged = true;
        final TaskNode model = owner.activeNode;
        final int count = 1+model.times.get(aId);
        model.times.set(aId, count);
        return count;
    }
}
