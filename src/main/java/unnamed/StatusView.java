package unnamed;

import java.awt.Color;

import javax.swing.JFrame;

/**
 * The operations a status display offers; the frame comes from getFrame.
 */
public interface StatusView {
    void applyTraySettings(boolean trayIconEnabled);
    void refreshAfterSettings();
    CountingState getCountingState();
    void cancelEdit();
    void setWindowVisible(boolean visible, boolean toFront);
    boolean isWindowVisible();
    /**
     * Takes the edit result: accepted or not, name, color, daily maximum in minutes or -1, and times.
     */
    void finishEdit(final boolean accepted, final String newName, final Color color, final int maxPerDay, DayEntryList times);
    void togglePause();
    void activate(TaskNode task);

    JFrame getFrame();
}
