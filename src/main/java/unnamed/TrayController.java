/*
 * Manages the application's system tray icon and its popup menu. The icon image and tooltip follow
 * the status view's counting state and the current task. The menu lists recently used tasks,
 * followed by play/pause, show/hide window and exit items. It is a singleton: initialize sets it
 * up and getInstance reads it. setCurrent and setHistory maintain two recent-task lists, and every
 * change of the current task rebuilds the menu from scratch and refreshes the icon.
 */
package unnamed;

import java.awt.AWTException;
import java.awt.SystemTray;
import java.awt.Toolkit;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.Timer;
import javax.swing.WindowConstants;

/** Kontrolliert das System Tray - enthält ein {@link java.awt.TrayIcon}. **/
public final class TrayController implements ActionListener, MouseListener
{
    /** TrayIcon. Anfangs == null (System.Tray nicht supported). **/
    public static TrayIcon trayIcon;
    /**
     * Non-null only while an 800 ms timer, started by a single left click, runs; cancelClickTimer
     * stops and clears it.
     */
    private Timer clickTimer;
    
    /** Singelton-Instanz. **/
    private static TrayController instance;

    /** Aufruf nach init notwendig. **/
    public static TrayController getInstance()//{{{
    {
        // Null until initialize has run.
        return instance;
    }
//}}}
    public static void initialize(StatusView statusView, ApplicationCore application, NodeLabelerFactory labelerFactory)//{{{
    {
        // Each call replaces the instance with a newly built controller.
        instance = new TrayController(statusView, application, labelerFactory);
    }
//}}}
    private TrayController(StatusView statusView, ApplicationCore application, NodeLabelerFactory labelerFactory)//{{{
    {
        Toolbox.checkNotNull(statusView, labelerFactory);
        this.application   = application;
        this.labelerFactory  = labelerFactory;

        // Needs labelerFactory, so it must follow that assignment.
        updateTitles();

        // statusView is assigned only after updateTitles; buildMenu below reads it.
        this.statusView = statusView;
        history = new LinkedList<TaskNode>();
        menuHistory = new LinkedList<TaskNode>();
        
        // init_tray:
        if (SystemTray.isSupported()) {
            // Reached only with tray support; otherwise trayIcon stays null, and refresh and
            // setTrayIconVisible return at once.
            SystemTray systemTray = SystemTray.getSystemTray();

            URL trayIconUrl = Icons.TRAY_IMAGE_URL;
            trayIcon = new TrayIcon(
                Toolkit.getDefaultToolkit().getImage(
                    trayIconUrl
                )
            );
            System.out.println(Icons.TRAY_IMAGE_URL);
            trayIcon.addMouseListener(this);

            trayIcon.setToolTip(LocalizedTexts.applicationName);


            // Needs statusView, assigned above, because the dialog takes its icon image from the
            // status view's frame.
            buildMenu();
            trayIcon.addMouseListener(new PopupPositioner(this));


            // Lets TrayPropertyListener react when the tray disappears or becomes available again,
            // so the icon can be re-added later.
            systemTray.addPropertyChangeListener("systemTray",
                new TrayPropertyListener(this)
            );
        }
        // ^-- init_tray
    }
//}}}

    // werden immer auf gleicher Länge gehalten:
    public final LinkedList<TaskNode> history;
    
    /** Für Abfrage legend, abspielen usw, und Menü. Beide Listen werden auf
     * gleicher Länge gehalten. **/
    final LinkedList<TaskNode> menuHistory;
    /**
     * One slot per allowed history entry; slots beyond the length of menuHistory hold null.
     */
    JMenuItem[] historyItems;

    public final void setCurrent(TaskNode current)//{{{
    {
        // Selecting the same node again, including null twice, changes nothing and skips the
        // rebuild.
        if (current==this.current) return;


        // entferne ggf. überzählige Elemente:
        if (current!=null) {
            // Trims before a new entry is added so that, with it, the list holds at most
            // historySize entries (at least the new one).
            while(!history.isEmpty() && history.size() > historySize() - (history.contains(current) ? 0 : 1)) {
                // Removes the oldest entry from both lists; e.g. with historySize 3 and history
                // [C,B,A], a new D trims A and then gives [D,C,B], while reselecting B trims
                // nothing and gives [B,C,A].
                TaskNode oldestEntry = history.getLast();
                history.remove(oldestEntry);
                menuHistory.remove(oldestEntry);
            }

            if (!history.contains(current)) {
                // menuHistory gains only new nodes at its front and keeps its order when a known
                // node is reselected, so menu entries keep their first-use order while history is
                // most-recent-first.
                menuHistory.add(0, current);
            } else {
                history.remove(current);
            }

            history.add(0, current);
        }


        // Null is allowed and clears the current task without touching either list.
        this.current = current;

        // Rebuilt before refresh, so refresh updates the new play item rather than a discarded
        // one.
        buildMenu();

        refresh();
    }
//}}}

    public  TaskNode current;
    private final ApplicationCore application;
    /**
     * Replaced by updateTitles; refresh uses it to build the tooltip for the current task.
     */
    NodeLabeler titles;
    private final NodeLabelerFactory labelerFactory;

    public StatusView statusView;

    /** Eigentlicher Dialog. **/
    JDialog menuDialog;

    /**
     * Replaced on every buildMenu call, so any reference to an old popup or its items goes stale
     * after a rebuild.
     */
    public JPopupMenu popupMenu;
    /* toggle */
    public JMenuItem toggleItem;
    public JMenuItem exitItem;
	public JMenuItem playItem;

    /** Wahr, wenn das TrayIcon erfolgreich hinzugefügt wurde.
     *
     * Wenn true, so ist trayIcon != null. **/
    boolean trayAdded;

    /** Wahr, wenn TrayIcon versteckt und hinzugefügt werden soll, sobald dies
     * möglich ist. **/
    boolean addWhenSupported = false;

    /**
     * Builds a fresh popup and dialog on every call; the old dialog is disposed.
     */
    void buildMenu()//{{{
    {
        // Frees the previous dialog's window resources before a new dialog replaces it.
        if (menuDialog != null) menuDialog.dispose();
        popupMenu = new MenuPopup(this);

        // dialog bauen:
        menuDialog = new JDialog();
        menuDialog.setVisible(false);
        menuDialog.setDefaultCloseOperation(
            WindowConstants.DISPOSE_ON_CLOSE
        );

        menuDialog.setTitle("Tray-Menu");
        menuDialog.setIconImage(
            statusView.getFrame().getIconImage()
        );

        // An undecorated zero-size dialog at (-1,-1) stays effectively invisible; its loss of
        // focus, through FocusHider, is what closes the popup.
        menuDialog.setLocation(-1, -1);
        menuDialog.setSize(0,0);
        menuDialog.setUndecorated(true);

        menuDialog.setAlwaysOnTop(true);
        menuDialog.addWindowFocusListener(new FocusHider(this));
        // ^--- dialog bauen





        java.util.Iterator<TaskNode> iter = menuHistory.iterator();

        // The array is reused while historySize is unchanged and is reallocated when that setting
        // changes.
        if (historyItems==null
            || historyItems.length != historySize()
        ) {
            historyItems = new JMenuItem[historySize()];
        }

        // könnte 0 (kein History-Menü) sein
        for (int i=0; i<historyItems.length; i++) {
            if (iter.hasNext()) {
                TaskNode task = iter.next();

                EntryMenuItem menuItem = new EntryMenuItem(this, task);

                ActionListener listener = new EntryActionListener(this, task);
                menuItem.addActionListener(listener);

                historyItems[i] = menuItem;
            } else {
                // Clears slots left over from an earlier, longer menuHistory.
                historyItems[i] = null;
            }
        }

        // in umgekehrter Reihenfolge einfügen
        for (int i=0; i<historyItems.length; i++) {
            // Adds items from the last slot to the first, so the first menuHistory entry ends up
            // lowest, just above the separator.
            if (historyItems[historyItems.length-1-i] != null) {
                popupMenu.add(historyItems[historyItems.length-1 - i]);
            }
        }

        // so'n bisschen optisch...
        if (historyItems.length > 0) popupMenu.add(new JSeparator());

        /* play */
        playItem = new JMenuItem(Messages.getText("optionPlay"));
        playItem.addActionListener(this);
        // Play is only possible with a current task.
        playItem.setEnabled(current!=null);
        popupMenu.add(playItem);

		popupMenu.add(new JSeparator());

        /* toggle */
        toggleItem = new JMenuItem(Messages.getText("trayWindowHide"));
        toggleItem.addActionListener(this);
        popupMenu.add(toggleItem);

        /* exit */
        exitItem = new JMenuItem(Messages.getText("menuProgramEnd"));
        exitItem.addActionListener(this);
        popupMenu.add(exitItem);
    }
//}}}

    public final void actionPerformed(ActionEvent e)//{{{
    {
        Object source = e.getSource();
        if (source==toggleItem) {
            // The item's current text decides the action, and hideWindow and showWindow swap that
            // text.
            if (toggleItem.getText().equals(Messages.getText("trayWindowShow"))) {
                showWindow();
            } else if (toggleItem.getText().equals(Messages.getText("trayWindowHide"))) {
                hideWindow();
            }
        } else if (source==exitItem) {
            application.exit();
        } else if(source==playItem) {
			statusView.togglePause();
		}
    }
//}}}
    public final void hideWindow()//{{{
    {
        toggleItem.setText(Messages.getText("trayWindowShow"));
        statusView.setWindowVisible(false,false);
    }
//}}}
    private void showWindow()//{{{
    {
        toggleItem.setText(Messages.getText("trayWindowHide"));
        statusView.setWindowVisible(true,true);
    }
//}}}

    /** Anzeige aktualisieren. **/
    public final void refresh()//{{{
    {
        if (trayIcon == null) return; // no system tray on this desktop
        // aktuelles Icon:
        URL iconURL;

        switch(this.statusView.getCountingState()) {
        case INACTIVE:   iconURL = Icons.TRAY_IMAGE_URL; break;
        case ACTIVE:   iconURL = Icons.TRAY_COUNTING_IMAGE_URL; break;
        case PAUSED: iconURL = Icons.TRAY_PAUSED_IMAGE_URL; break;
        default:
            // Any other state is reported through Toolbox.unreachable; iconURL is still assigned,
            // so the variable is definitely assigned for its use below.
            Toolbox.unreachable(
                new Object[] {this.statusView.getCountingState()}
            );
            iconURL=null;
        }

        // Failures while setting the image are swallowed.
        try {
            trayIcon.setImage(Toolkit.getDefaultToolkit().getImage(iconURL));
        } catch(Exception ex) { }
        // ^-- aktuelles Icon

        if (current==null) {
            playItem.setEnabled(false);
        } else {
            // While counting is active the item offers pause; in any other state it offers play.
            playItem.setEnabled(true);
            // Label:
			if (statusView.getCountingState() == CountingState.ACTIVE) {
				playItem.setText(Messages.getText("optionPause"));
			} else {
				playItem.setText(Messages.getText("optionPlay"));
			}
        }

        if (current!=null) {
            // Combines the labeler's tooltip for the current task with the application name in
            // parentheses.
            trayIcon.setToolTip(
                String.format(
                    "%s (%s)",
                    titles.getTooltip(current),
                    LocalizedTexts.applicationName
                )
            );
        } else {
            trayIcon.setToolTip(LocalizedTexts.applicationName);
        }
    }
//}}}

    @Override public final void mouseClicked (MouseEvent e) {}
    @Override public final void mouseEntered (MouseEvent e) {}
    @Override public final void mouseExited  (MouseEvent e) {}
    @Override public final void mouseReleased(MouseEvent e) {}



    /** Für schnelle Klicks auf Tray-Icon. **/
    @Override public final void mousePressed(MouseEvent e)//{{{
    {
        // Only left-button presses count.
        if (e.getButton()!=MouseEvent.BUTTON1) {
            return;
        }
        
        // Every even click count, such as 2 or 4, counts as a double click and toggles the window;
        // an odd count only starts the timer if none is running.
        if (e.getClickCount() % 2 == 0) {
            cancelClickTimer();

            if (statusView.isWindowVisible()) {
                hideWindow();
            } else {
                showWindow();
            }
        } else if (clickTimer == null) {
            clickTimer = new Timer(800,
                new ResetListener(this)
            );
            clickTimer.start();
        }
    }
//}}}
    public final void cancelClickTimer()//{{{
    {
        if (clickTimer == null) return;
        clickTimer.stop();
        clickTimer = null;
    }
//}}}

    public final void setTrayIconVisible(boolean visible)//{{{
    {
        if (trayIcon == null) return; // no system tray on this desktop
        // Nothing to do when the tray already matches the requested state.
        if (visible == trayAdded) return;
        SystemTray systemTray = SystemTray.getSystemTray();

        if (visible) {
            try {
                // If adding fails, trayAdded stays false, so a later call can retry.
                systemTray.add(trayIcon);

                trayAdded = true;
            } catch(AWTException ignored) {

            }
        } else {
            if (trayAdded) {
                systemTray.remove(trayIcon);
                trayAdded = false;
            }
        }
    }
//}}}

    public final void setHistory(Collection<TaskNode> entries)//{{{
    {
        Toolbox.checkNotNull(entries);
        this.history.clear();
        this.menuHistory.clear();
        // so that an entry that is current now is added again as well
        this.current = null;

        // Each entry goes through setCurrent, so trimming to historySize applies, the last entry
        // becomes current and the menu is rebuilt for each entry; with an empty collection,
        // current stays null and no rebuild happens.
        for (TaskNode task : entries) {
            setCurrent(task);
        }
    }
//}}}
    public static int historySize()//{{{
        {return ApplicationSettings.getInstance().traySettings.historySize;}
//}}}
    public final void updateTitles()//{{{
        {titles = labelerFactory.create(
            ApplicationSettings.getInstance().traySettings.titleMode);}
//}}}
}
