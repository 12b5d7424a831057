/*
 * Loads every icon and tray image this class exposes once, when the class is first initialized,
 * and keeps them in public static constants for the rest of the program. Field initializers and
 * the static block run in text order, so the loadIcon calls come first and the help-browser reads
 * come last. A missing icon resource or a failed read leaves the matching constant null instead of
 * stopping initialization, so users of these constants must allow null.
 */
package unnamed;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Just all static icons here.
 * 
 */
public final class Icons
{
    public static final Icon NODE_RENAME         = loadIcon("/icon/node_rename.gif");
    public static final Icon NODE_REMOVE         = loadIcon("/icon/node_remove.gif");
    
    /**
     * Stopuhr
     */
    public static final Icon NODE_COUNT          = loadIcon("/icon/node_count.gif");
    public static final Icon NODE_COUNT_SO       = loadIcon("/icon/node_count_so.gif");
    
    public static final Icon NODE_NEW_N          = loadIcon("/icon/node_new_n.gif");
    public static final Icon NODE_NEW_S          = loadIcon("/icon/node_new_s.gif");
    
    /**
     * Lupe auf Diagramm
     */
    public static final Icon NODE_ANALYZE        = loadIcon("/icon/node_analyze.gif");
    /**
     * Lupe auf mehreren Diagrammen
     */
    public static final Icon NODE_ANALYZE_ALL    = loadIcon("/icon/node_analyze_all.gif");
    /**
     * Lupe auf Diagramm mit weißer Flaeche
     */
    public static final Icon NODE_ANALYZE_EMPTY  = loadIcon("/icon/node_analyze_empty.gif");
    
    public static final Icon NODE_ACTIVE_ANCESTOR       = loadIcon("/icon/node_grered.gif");
    public static final Icon NODE_ACTIVE            = loadIcon("/icon/node_red.gif");
    public static final Icon NODE_INACTIVE          = loadIcon("/icon/node_green.gif");
    
    public static final Icon PLAY_PAUSE_COUNTING        = loadIcon("/icon/node_plpa_pl.gif");
    public static final Icon PLAY_PAUSE_PAUSED        = loadIcon("/icon/node_plpa_pa.gif");
    
    /**
     * Move node up.
     */
    public static final Icon ARROW_UP            = loadIcon("/icon/arrow_u.gif");
    /**
     * Move node down.
     */
    public static final Icon ARROW_DOWN          = loadIcon("/icon/arrow_d.gif");
    /**
     * unindent node
     */
    public static final Icon ARROW_LEFT         = loadIcon("/icon/arrow_l.gif");
    /**
     * Indent nodes
     */
    public static final Icon ARROW_RIGHT         = loadIcon("/icon/arrow_r.gif");
    
    public static final Icon MINIMAL_VIEW           = loadIcon("/icon/main_mini.gif");
    
    /**
     * Only the resource URLs are kept here, not images; the leading slash makes the lookup start
     * at the classpath root, and a URL is null when its file is absent.
     */
    public static final URL   TRAY_IMAGE_URL          = TrayController.class.getResource("/icon/tray.gif");
    public static final URL   TRAY_COUNTING_IMAGE_URL       = TrayController.class.getResource("/icon/tray_pl.gif");
    public static final URL   TRAY_PAUSED_IMAGE_URL       = TrayController.class.getResource("/icon/tray_pa.gif");
    
    public static final Icon HELP_BROWSER_ICON;
    
    public static final Image HELP_BROWSER_IMAGE;
            
    /**
     * Runs after every field initializer above, so turning off the ImageIO disk cache affects the
     * two help-browser reads but not the loadIcon calls.
     */
    static
    {
        ImageIO.setUseCache(false);
        // The same file is read twice, so the icon and HELP_BROWSER_IMAGE each hold their own
        // image object.
        HELP_BROWSER_ICON  = new ImageIcon(loadImage("/icon/help-browser.png"));
        HELP_BROWSER_IMAGE = loadImage("/icon/help-browser.png");
    }

    /**
     * Laedt das Icon, welches unter dem angegebenen Pfad gespeichert ist
     * 
     * @param filename Der Pfad zum Icon
     * 
     * @return Das Icon oder <b>null</b>
     */
    private static Icon loadIcon(final String filename)
    {
        final URL location = Globals.class.getResource(filename);

        // A missing resource gives null here rather than an exception.
        if (location == null)
            return null;

        try
        {
            // An IOException during the read is swallowed and gives null, the same result as a
            // missing resource.
            return new ImageIcon(ImageIO.read(location));
        }
        catch (final IOException e)
        {
            // Ignorieren, bei fehlenden Icons wird niemand gleich sterben
            return null;
        }
    }

    private static final Image loadImage(final String filename)
    {
        try
        {
            // Resolves the path against ApplicationCore and, on IOException, logs to standard
            // error and returns null.
            return ImageIO.read(ApplicationCore.class.getResource(filename));
        }
        catch (final IOException e)
        {
            System.err.println("Can't load icon: " + e); //$NON-NLS-1$
            return null;
        }
    }
}
