/*
 * Three message kinds, each carrying its matching JOptionPane message-type constant, readable
 * through the level field or through getLevel.
 */
package unnamed;

import javax.swing.JOptionPane;

public enum MessageSeverity {
    QUESTION(JOptionPane.QUESTION_MESSAGE),
    WARNING(JOptionPane.WARNING_MESSAGE),
    ERROR(JOptionPane.ERROR_MESSAGE);

    public final int level;

    private MessageSeverity(final int someLevel) {
        level = someLevel;
    }

    public final int getLevel() {
        return level;
    }

}
