/*
 * Drives two separate Swing timers from one shared singleton listener. updateTimer creates,
 * restarts or stops the timer chosen by the original flag, using minute values from
 * ApplicationSettings. actionPerformed tells the two timers apart by their source and passes the
 * matching SaveTrigger to handler.autosave. handler must be assigned before either timer fires,
 * because actionPerformed calls it directly.
 */
package unnamed;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public final class AutosaveListener implements ActionListener {
    public Timer autosaveTimer;
    public Timer originalTimer;
    public static final AutosaveListener INSTANCE = new AutosaveListener();
    public AutosaveHandler handler = null;

    private AutosaveListener() {

    }

    @Override
    public final synchronized void actionPerformed(ActionEvent e) {
        // Sources are compared by reference, so only the exact Timer objects held in the two
        // fields lead to a save. A project-file save also needs Globals.projectFile to be set.
        if (e.getSource() == autosaveTimer) {
            handler.autosave(SaveTrigger.AUTOSAVE_ASAV);
        } else if (e.getSource() == originalTimer && Globals.projectFile != null) {
            handler.autosave(SaveTrigger.AUTOSAVE_ORIGINAL);
        }
    }

    public final void updateTimer(boolean original, boolean start) {
        if (start) {
            final ApplicationSettings settings = ApplicationSettings.getInstance();
            // Returns early when the enabled setting for the chosen timer is off.
            if (!(original && settings.autosaveSettings.projectFileAutosaveEnabled)
                && !(!original && settings.autosaveSettings.asavAutosaveEnabled)) {
                return;
            }

            final Timer timer = original ? originalTimer : autosaveTimer;
            final int delay =
                original
                    ? (settings.autosaveSettings.projectFileAutosaveMinutes)
                    : (settings.autosaveSettings.asavAutosaveMinutes);
            if (timer != null) {
                timer.stop();
                // Minutes become milliseconds, so 5 gives 300000. The initial delay is set as
                // well, so the first tick after a restart also waits the full period.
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
                // Detaching the listener and clearing the field means the next start builds a
                // fresh Timer.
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
