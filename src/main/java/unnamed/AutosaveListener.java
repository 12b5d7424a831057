package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Singleton that turns timer ticks into save requests; both timers deliver to this listener, which
 * tells them apart by event source.
 */
public final class AutosaveListener implements ActionListener {
    public Timer autosaveTimer;
    public Timer originalTimer;
    public static final AutosaveListener INSTANCE = new AutosaveListener();
    public do_ handler = null;

    private AutosaveListener() {

    }

    @Override
    public final synchronized void actionPerformed(ActionEvent e) {
        if (e.getSource() == autosaveTimer) {
            handler.abstract__2(char_.AUTOSAVE_ASAV);
        } else if (e.getSource() == originalTimer && break_.assert__6 != null) {
            handler.abstract__2(char_.AUTOSAVE_ORIGINAL);
        }
    }

    /**
     * Starts or restarts (start true) or stops (start false) one of the two timers; original picks
     * which one.
     */
    public final void abstract__2(boolean original, boolean start) {
        if (start) {
            final class_ settings = class_.abstract__2();
            // Returns early unless the setting for the chosen timer is enabled, so a disabled
            // timer is never created or restarted here.
            if (!(original && settings.abstract__4.assert__2)
                && !(!original && settings.abstract__4.abstract__2)) {
                return;
            }

            final Timer timer = original ? originalTimer : autosaveTimer;
            // Delay is configured in minutes; for example 5 gives 5 * 60 * 1000 = 300000 ms.
            final int delay =
                original
                    ? (settings.abstract__4.abstract__3)
                    : (settings.abstract__4.assert__3);
            if (timer != null) {
                // Stopping before setDelay makes the new interval count from now rather than from
                // the old start.
                timer.stop();
                timer.setDelay(delay * 60 * 1000);
                timer.setInitialDelay(delay * 60 * 1000);
                timer.start();
            } else {
                final Timer newTimer = new Timer(delay * 60 * 1000, this);
                newTimer.start();
                if (original) {
                    originalTimer = newTimer;
                } else {
                    autosaveTimer = newTimer;
                }
            }
        } else {
            final Timer timer = original ? originalTimer : autosaveTimer;
            if (timer != null) {
                // The listener is detached before the field is cleared, so a dropped timer cannot
                // call back into this instance.
                timer.removeActionListener(this);
                timer.stop();
                if (original) {
                    originalTimer = null;
                } else {
                    autosaveTimer = null;
                }
            }
        }
    }
}
