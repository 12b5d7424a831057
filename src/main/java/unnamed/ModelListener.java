package unnamed;

import java.awt.EventQueue;
import java.lang.reflect.InvocationTargetException;

final class ModelListener implements Updater {
    private N owner;
    ModelListener(final N owner) {
        this.owner = owner;
    }

    /**
     * @see au#abstract__3(int)
     */
    @Override
    public final void abstract__3(final int code) {
        // The Swing update runs on the event thread, directly if already there, otherwise blocking
        // until it has run.
        N.access$000(owner, true);
        try {
            final Runnable sbCallback = () -> owner.abstract__4.setValue(code);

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

        owner.assert__3.abstract__15(code);
        owner.else__2();
        owner.do__2();
    }

    /**
     * @see unnamed.au#abstract__2(unnamed.aQ)
     */
    @Override
    public final int abstract__2(final aQ aId) {
        // Adds one to the stored value for aId and returns the new value; a first call gives
        // 1+whatever abstract__6 returns.
        N.access$000(owner, true);
        final v model = owner.assert__3;
        final int count = 1+model.abstract__2.abstract__6(aId);
        model.abstract__2.abstract__4(aId, count);
        return count;
    }
}
