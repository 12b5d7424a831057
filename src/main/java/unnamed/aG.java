package unnamed;

import java.awt.Color;

import javax.swing.JFrame;

/**
 * The operations a status display offers; the frame comes from getFrame.
 */
public interface aG {
    void setEnabled(boolean state);
    void refresh();
    aP getState();
    void clear();
    void update(boolean immediate, boolean autoScroll);
    boolean isEnabled();
    /**
     * The color, duration in milliseconds, and handler go to whatever implements this.
     */
    void showMessage(final boolean standby, final String text, final Color color, final int duration, aI handler);
    void hide();
    void select(v item);

    JFrame getFrame();
}
