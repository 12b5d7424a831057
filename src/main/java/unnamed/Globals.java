/*
 * Holds application-wide defaults and shared settings as static fields: fixed colors, insets,
 * fonts, dialog sizes and Ctrl-letter key strokes, the configuration file path, and public
 * non-final values (project name, last directory, window sizes and location, project file) that
 * any code can reassign. Every initializer, the Java-version check included, runs once when the
 * class is first loaded, so values taken from system properties or the UIManager reflect that
 * moment.
 */
package unnamed;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * Most global class that contains a few default values.
 */
public final class Globals {

    public static final String fileSeparator = System.getProperty("file.separator");
    /**
     * Read from the line.separator system property but typed as Object, so using it as text needs
     * a cast or string concatenation.
     */
    public static final Object lineSeparator = System.getProperty("line.separator");

    /**
     * Resolves to a ttt file with the CONF extension inside a .time-tracking-tool directory under
     * user.home, joined with the platform file separator, and is fixed at class load.
     */
    public static final FileSpec configurationFile = new FileSpec(System.getProperty("user.home") + fileSeparator + ".time-tracking-tool" + fileSeparator + "ttt", FileExtension.CONF);
    public static int counter = 0;

    public static final Color rootTaskColor = new Color(240, 240, 240);
    public static final Color readOnlyCellColor = new Color(220, 220, 220);
    public static String projectName = "";
    /**
     * Null until something assigns it, so readers must handle null; mainWindowLocation below
     * starts null in the same way.
     */
    public static String lastDirectory = null;
    public static Dimension mainWindowSize = new Dimension(550, 300);
    public static Point mainWindowLocation = null;
    public static Dimension statisticsWindowSize = new Dimension(950, 600);
    public static int autoTickSize = 20;
    public static FileSpec projectFile;
    public static final Dimension largeDialogSize = new Dimension(700, 500);
    public static Dimension editDialogSize = new Dimension(400, 450);
    public static boolean askToSave = true;
    public static String trayTaskNameFormatterModeKey = "trayTaskNameFormatterMode";
    public static final Insets playPauseButtonMargin = new Insets(0, 0, 0, 2);
    public static final Insets toggleButtonMargin = new Insets(0, 0, 0, 0);
    public static final Dimension toolbarButtonSize = new Dimension(25, 25);
    public static final Color treeBackgroundColor = Color.WHITE;

    /**
     * Each key stroke is its letter pressed together with Ctrl, created once and shared.
     */
    public static final KeyStroke keyQ = KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK);
    public static final KeyStroke keyI = KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_MASK);
    public static final KeyStroke keyO = KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK);
    public static final KeyStroke keyS = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK);
    public static final KeyStroke keyU = KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.CTRL_MASK);
    public static final KeyStroke keyR = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_MASK);
    public static final KeyStroke keyP = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_MASK);
    public static final KeyStroke keyE = KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_MASK);
    public static final KeyStroke keyT = KeyStroke.getKeyStroke(KeyEvent.VK_T, InputEvent.CTRL_MASK);
    public static final KeyStroke keyZ = KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK);
    public static final KeyStroke keyG = KeyStroke.getKeyStroke(KeyEvent.VK_G, InputEvent.CTRL_MASK);
    public static final KeyStroke keyM = KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_MASK);
    public static final KeyStroke keyB = KeyStroke.getKeyStroke(KeyEvent.VK_B, InputEvent.CTRL_MASK);
    public static final KeyStroke keyN = KeyStroke.getKeyStroke(KeyEvent.VK_N, InputEvent.CTRL_MASK);

    public static final KeyStroke keyC = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_MASK);

    public static final KeyStroke keyA = KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.CTRL_MASK);


    public static final KeyStroke keyY = KeyStroke.getKeyStroke(KeyEvent.VK_Y, InputEvent.CTRL_MASK);

    public static final KeyStroke keyF = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_MASK);

    /**
     * A snapshot of the look-and-feels installed when this class loads; ones installed later are
     * not in it.
     */
    public static final UIManager.LookAndFeelInfo[] installedLookAndFeels = UIManager.getInstalledLookAndFeels();
    /**
     * A null family name gives the default logical font; the minimal-view fonts below keep the
     * bold style and change only the size, to 12 points.
     */
    public static final Font taskNameFont = new Font(null, Font.BOLD, 20);
    public static final Font timeFont = new Font(null, Font.BOLD, 30);
    public static final Font minimalViewTaskNameFont = taskNameFont.deriveFont(12f);
    public static final Font minimalViewTimeFont = timeFont.deriveFont(12f);
    public static final TaskNameMode defaultTrayTitleMode = TaskNameMode.RECURSIVE;
    public static final boolean isJava9OrLater;

    static {
        // On Java 8 this property is "1.8", which parses to 1.8 and yields false, while "9" or
        // "17" parse to 9.0 or 17.0 and yield true; text that fails to parse keeps the 1.0 default
        // and also yields false.
        final String versionString = System.getProperty("java.specification.version");
        double version = 1.0;
        try {
            version = Double.parseDouble(versionString);
        } catch (final NumberFormatException ignored) {
        }

        isJava9OrLater = version >= 9;
    }
}
