package unnamed;

import java.awt.Color;

import javax.swing.JFrame;

/**
 * The operations a status display offers; the frame comes from getFrame.
 */
public interface aG {
    void abstract__7(boolean state);
    void byte__2();
    aP abstract__3();
    void break__2();
    void abstract__5(boolean immediate, boolean autoScroll);
    boolean abstract__6();
    /**
     * The color, duration in milliseconds, and handler go to whatever implements this.
     */
    void abstract__4(final boolean standby, final String text, final Color color, final int duration, DayEntryList handler);
    void assert__3();
    void assert__2(TaskNode item);

    JFrame abstract__2();
}
