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
public final class aw implements ActionListener, MouseListener
{
    /** TrayIcon. Anfangs == null (System.Tray nicht supported). **/
    public static TrayIcon trayIcon;
    /**
     * Set while a single click waits to see whether a second click follows; null otherwise.
     */
    private Timer click_timer;
    
    /** Singelton-Instanz. **/
    private static aw instance;

    /** Aufruf nach init notwendig. **/
    public static aw abstract__2()//{{{
    {
        return instance;
    }
//}}}
    public static void abstract__3(aG frame, ApplicationCore actions, ai provider)//{{{
    {
        instance = new aw(frame, actions, provider);
    }
//}}}
    private aw(aG frame, ApplicationCore actions, ai provider)//{{{
    {
        Toolbox.checkNotNull(frame, provider);
        this.actions   = actions;
        this.provider  = provider;

        // This must run before the tray setup, which calls refresh() indirectly and needs titles.
        updateTitles();

        // frame is assigned only after updateTitles; buildMenu below reads it.
        this.frame = frame;
        history = new LinkedList<TaskNode>();
        menuHistory = new LinkedList<TaskNode>();
        
        // init_tray:
        if (SystemTray.isSupported()) {
            SystemTray t = SystemTray.getSystemTray();

            URL tray_url = Icons.TRAY_IMAGE_URL;
            trayIcon = new TrayIcon(
                Toolkit.getDefaultToolkit().getImage(
                    tray_url
                )
            );
            System.out.println(Icons.TRAY_IMAGE_URL);
            trayIcon.addMouseListener(this);

            trayIcon.setToolTip(LocalizedTexts.applicationName);


            abstract__5();
            trayIcon.addMouseListener(new PopupPositioner(this));


            t.addPropertyChangeListener("systemTray",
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
    JMenuItem[] historyItems;

    public final void setCurrent(TaskNode current)//{{{
    {
        // A reference comparison; setting the same object again does nothing, not even a rebuild.
        if (current==this.current) return;


        // entferne ggf. überzählige Elemente:
        if (current!=null) {
            // Trims before a new entry is added so that, with it, the list holds at most
            // historySize entries (at least the new one).
            while(!history.isEmpty() && history.size() > historySize() - (history.contains(current) ? 0 : 1)) {
                TaskNode history_last = history.getLast();
                history.remove(history_last);
                menuHistory.remove(history_last);
            }

            // A new entry is added at the front of menuHistory; an existing one keeps its place in
            // the menu and moves to the front only in history.
            if (!history.contains(current)) {
                menuHistory.add(0, current);
            } else {
                history.remove(current);
            }

            history.add(0, current);
        }


        this.current = current;

        abstract__5();

        boolean__2();
    }
//}}}

    public  TaskNode current;
    private final ApplicationCore actions;
    w titles;
    private final ai provider;

    public aG frame;

    /** Eigentlicher Dialog. **/
    JDialog menuDialog;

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
    void abstract__5()//{{{
    {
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
            frame.abstract__2().getIconImage()
        );

        // A zero-size undecorated dialog off screen; it only serves as the popup's focus anchor.
        menuDialog.setLocation(-1, -1);
        menuDialog.setSize(0,0);
        menuDialog.setUndecorated(true);

        menuDialog.setAlwaysOnTop(true);
        menuDialog.addWindowFocusListener(new FocusHider(this));
        // ^--- dialog bauen





        java.util.Iterator<TaskNode> iter = menuHistory.iterator();

        // The array is reallocated only when historySize has changed.
        if (historyItems==null
            || historyItems.length != historySize()
        ) {
            historyItems = new JMenuItem[historySize()];
        }

        // könnte 0 (kein History-Menü) sein
        for (int i=0; i<historyItems.length; i++) {
            if (iter.hasNext()) {
                TaskNode l = iter.next();

                EntryMenuItem labl = new EntryMenuItem(this, l);

                ActionListener lis = new EntryActionListener(this, l);
                labl.addActionListener(lis);

                historyItems[i] = labl;
            } else {
                historyItems[i] = null;
            }
        }

        // in umgekehrter Reihenfolge einfügen
        for (int i=0; i<historyItems.length; i++) {
            // Items are added last to first, so the first menuHistory entry ends up at the bottom,
            // next to the separator.
            if (historyItems[historyItems.length-1-i] != null) {
                popupMenu.add(historyItems[historyItems.length-1 - i]);
            }
        }

        // so'n bisschen optisch...
        if (historyItems.length > 0) popupMenu.add(new JSeparator());

        /* play */
        playItem = new JMenuItem(Messages.getText("optionPlay"));
        playItem.addActionListener(this);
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
            // The toggle state is read back from the label text, so both labels must stay
            // distinct.
            if (toggleItem.getText().equals(Messages.getText("trayWindowShow"))) {
                showWindow();
            } else if (toggleItem.getText().equals(Messages.getText("trayWindowHide"))) {
                hideWindow();
            }
        } else if (source==exitItem) {
            actions.exit();
        } else if(source==playItem) {
			frame.assert__3();
		}
    }
//}}}
    public final void hideWindow()//{{{
    {
        toggleItem.setText(Messages.getText("trayWindowShow"));
        frame.abstract__5(false,false);
    }
//}}}
    private void showWindow()//{{{
    {
        toggleItem.setText(Messages.getText("trayWindowHide"));
        frame.abstract__5(true,true);
    }
//}}}

    /** Anzeige aktualisieren. **/
    public final void boolean__2()//{{{
    {
        if (trayIcon == null) return; // no system tray on this desktop
        // aktuelles Icon:
        URL iconURL;

        switch(this.frame.abstract__3()) {
        case INACTIVE:   iconURL = Icons.TRAY_IMAGE_URL; break;
        case ACTIVE:   iconURL = Icons.TRAY_COUNTING_IMAGE_URL; break;
        case PAUSED: iconURL = Icons.TRAY_PAUSED_IMAGE_URL; break;
        default:
            Toolbox.unreachable(
                new Object[] {this.frame.abstract__3()}
            );
            // With an unexpected state, a null URL is passed on; any resulting exception is
            // swallowed below.
            iconURL=null;
        }

        try {
            trayIcon.setImage(Toolkit.getDefaultToolkit().getImage(iconURL));
        } catch(Exception ex) { }
        // ^-- aktuelles Icon

        if (current==null) {
            playItem.setEnabled(false);
        } else {
            playItem.setEnabled(true);
            // Label:
			if (frame.abstract__3() == aP.ACTIVE) {
				playItem.setText(Messages.getText("optionPause"));
			} else {
				playItem.setText(Messages.getText("optionPlay"));
			}
        }

        if (current!=null) {
            trayIcon.setToolTip(
                String.format(
                    "%s (%s)",
                    titles.assert__2(current),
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
        if (e.getButton()!=MouseEvent.BUTTON1) {
            return;
        }
        
        // An even click count toggles the window at once; a single click starts an 800 ms timer,
        // which a double click cancels.
        if (e.getClickCount() % 2 == 0) {
            break__2();

            if (frame.abstract__6()) {
                hideWindow();
            } else {
                showWindow();
            }
        } else if (click_timer == null) {
            click_timer = new Timer(800,
                new ResetListener(this)
            );
            click_timer.start();
        }
    }
//}}}
    public final void break__2()//{{{
    {
        if (click_timer == null) return;
        click_timer.stop();
        click_timer = null;
    }
//}}}

    public final void abstract__6(boolean activate)//{{{
    {
        if (trayIcon == null) return; // no system tray on this desktop
        // Does nothing when the requested state already holds; a failed add leaves trayAdded
        // false.
        if (activate == trayAdded) return;
        SystemTray t = java.awt.SystemTray.getSystemTray();

        if (activate) {
            try {
                t.add(trayIcon);

                trayAdded = true;
            } catch(AWTException ignored) {

            }
        } else {
            if (trayAdded) {
                t.remove(trayIcon);
                trayAdded = false;
            }
        }
    }
//}}}

    public final void abstract__7(Collection<TaskNode> history)//{{{
    {
        // Each entry goes through setCurrent in order, so the last entry becomes current and
        // appears first in history.
        Toolbox.checkNotNull(history);
        this.history.clear();
        this.menuHistory.clear();
        // so that an entry that is current now is added again as well
        this.current = null;

        for (TaskNode l : history) {
            setCurrent(l);
        }
    }
//}}}
    public static int historySize()//{{{
        {return ApplicationSettings.getInstance().traySettings.historySize;}
//}}}
    public final void updateTitles()//{{{
        {titles = provider.abstract__2(
            ApplicationSettings.getInstance().traySettings.titleMode);}
//}}}
}
