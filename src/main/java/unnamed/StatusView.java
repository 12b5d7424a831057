package unnamed;

import java.awt.Color;

import javax.swing.JFrame;

/**
 * The operations a status display offers; the frame comes from getFrame.
 */
public interface StatusView {
    void applyTraySettings(boolean state);
    void refreshAfterSettings();
    CountingState getCountingState();
    void cancelEdit();
    void setWindowVisible(boolean immediate, boolean autoScroll);
    boolean isWindowVisible();
    /**
     * The color, duration in milliseconds, and handler go to whatever implements this.
     */
    void finishEdit(final boolean standby, final String text, final Color color, final int duration, DayEntryList handler);
    void togglePause();
    void activate(TaskNode item);

    JFrame getFrame();
}
