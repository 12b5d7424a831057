package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.awt.event.WindowListener;
import java.io.File;
import java.util.Date;
import java.util.HashMap;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * Die Klasse, die das Hauptfenster der Bedienoberfläche darstellt.
 */
public final class MainWindow implements StatusView, ActionListener, KeyListener, WindowFocusListener, WindowListener,
        TreeModelListener, TreeSelectionListener {
    /** Die Einstellungen für die Auswertung */
    private StatisticsViewState statisticsSettings = null;
    /** Der Schalterknopf, um den Zähler anzuhalten oder fortzusetzen */
    private JButton playPauseButton;
    /** Der Schalterknopf für die Auswertung des ausgewählten Elements */
    private JButton statisticsButton;
    /** Der Schalterknopf für die Auswertung des ganzen Baums */
    private JButton rootStatisticsButton;
    /** Der Schalterknopf, um das ausgewählte Element zu aktivieren */
    private JButton activateButton;
    /** Der Schalterknopf, um das aktive Element zu deaktivieren */
    private JButton deactivateButton;
    /** Der Schalterknopf, um das ausgewählte Element nach unten zu verschieben */
    private JButton moveDownButton;
    /** Der Schalterknopf, um ein neues Element neben dem ausgewählten einzufügen */
    private JButton addSiblingButton;
    /** Der Schalterknopf, um ein neues Element unter dem ausgewählten einzufügen */
    private JButton addChildButton;
    /** Der Schalterknopf, um das ausgewählte Element zu löschen */
    private JButton deleteButton;
    /** Der Schalterknopf, um das ausgewählte Element zu bearbeiten */
    private JButton editButton;
    /** Der Schalterknopf, um das ausgewählte Element nach rechts zu verschieben */
    private JButton moveRightButton;
    /** Der Schalterknopf, um das ausgewählte Element nach oben zu verschieben */
    private JButton moveUpButton;
    /** Der Schalterknopf, um das ausgewählte Element nach links zu verschieben */
    private JButton moveLeftButton;
    /** Die Anzeige des laufenden Zählers */
    TimedProgressBar counterProgressBar;
    /** Der Knopf, mit dem man zwischen der Minimal- und der Maximalansicht wechseln kann */
    private JToggleButton rollupToggle;
    /** Das aktuell aktive Element */
    TaskNode activeNode;
    /** Das Fenster dieser Bedienoberfläche */
    public JFrame frame;
    /** Das Kontextmenü der Baumansicht */
    TreePopupMenu popupMenu;
    /** Die Leiste mit den Bearbeitungsfunktionen für den Baum */
    private JToolBar toolBar;
    /** Das Menü mit den Befehlen zu Projekten */
    private JMenu fileMenu;
    /** Das Menü mit den Befehlen zur Bearbeitung */
    private JMenu editMenu;
    /** Das Menü mit den Informationen */
    private JMenu infoMenu;
    /** Der Menüpunkt zum Speichern */
    private JMenuItem saveItem;
    /** Der Menüpunkt für die Auswertung des ausgewählten Elements */
    private JMenuItem statisticsItem;
    /** Der Menüpunkt zum Zuklappen */
    private JMenuItem collapseItem;
    /** Der Menüpunkt für die Baumaktion der Baumansicht */
    private JMenuItem treeActionItem;
    /** Der Menüpunkt zum Aufklappen */
    private JMenuItem expandItem;
    /** Der Menüpunkt, um ein neues Element unter dem ausgewählten einzufügen */
    private JMenuItem addChildItem;
    /** Der Menüpunkt, um ein neues Element neben dem ausgewählten einzufügen */
    private JMenuItem addSiblingItem;
    /** Der Menüpunkt zum Löschen */
    private JMenuItem deleteItem;
    /** Der Menüpunkt, um das ausgewählte Element zu aktivieren */
    JMenuItem activateItem;
    /** Der Menüpunkt zum Bearbeiten */
    private JMenuItem editItem;
    /** Der Einstellungsdialog */
    private SettingsDialog settingsDialog;
    /** Die Wurzel des Strukturbaums */
    public TaskNode nodeRoot;
    /** Der laufende Zähler des aktiven Elements */
    private Ticker counter;
    /** Die Anzeige der Pausenzeit */
    public ColorBlinker pauseBlinker;
    /** Das Feld mit den Knöpfen und der Zeitanzeige */
    private JPanel statusPanel;
    /** Das Feld, in dem der Name des aktiven Elements angezeigt wird */
    private JLabel nodeNameLabel;
    /** Das Feld, in dem die Zeit angezeigt wird */
    private JLabel timeLabel;
    /** Der obere Bereich des Fensters */
    private JPanel northPanel;
    /** Das Menü im Infobereich des Systems */
    public TrayController trayController;
    /** Die grafische Komponente, die alle Informationen zur Baumstruktur enthält */
    public OptionTree treeView;
    /** Der Rollbereich um den Baum */
    private JScrollPane treeScroll;
    /** Der Bereich mit Werkzeugleiste und Baum */
    JPanel mainPanel;
    /** Das Element, das gerade im Bearbeitungsdialog bearbeitet wird */
    private TaskNode editedNode;
    /** Ob sich seit dem letzten Abspeichern etwas am Baum verändert hat */
    public boolean treeChanged = false;
    /** Das Feld mit der Zeitanzeige */
    private JPanel timePanel;
    /** Die Anwendung, in der dieses Hauptfenster enthalten ist */
    private final ApplicationCore application;
    /** Der Bereich, in dem die Projekte verwaltet werden */
    private final ViewController controller;
    /** Die Darstellungen für die Baumelemente */
    private final NodeLabelerFactory labelerFactory;

    /**
     * Erzeugt ein neues Fenster.
     *
     * @param application die Anwendung, in der dieses Fenster erzeugt wird
     * @param controller  der Bereich, in dem die Projekte verwaltet werden
     */
    public MainWindow(final ApplicationCore application, final ViewController controller) {
        // Verbinden mit den anderen Komponenten
        this.application = application;
        this.controller = controller;
        final CountingStart model = application.state;
        Toolbox.checkNotNull(model);
        this.labelerFactory = new NodeLabelerFactory(model);
        // These are the default evaluation settings used by every statistics view that this window
        // opens.
        this.statisticsSettings = new StatisticsViewState(1, StatisticsPeriod.DAY, true, true, 0);
        // Messung der Dauer für das Laden
        final StopWatch windowStopWatch = StopWatch.start(this.getClass()
                .getSimpleName() + " create complete interface");
        // The outer load timer covers the whole setup, including the deferred UI building on the
        // event thread. Both timers are stopped at the end of that task.
        windowStopWatch.skipCpu = true;
        // Erzeugen der Hauptoberfläche
        EventQueue.invokeLater(() -> {
            final StopWatch uiStopWatch = StopWatch
                    .start(this.getClass().getSimpleName()
                            + " create ui");
            // Erzeugen des Fensters und des Menüs
            frame = new JFrame();
            frame.addWindowFocusListener(this);
            frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            AboutDialog.setOwner(frame);
            // Eintrag des Programmsymbols
            frame.setIconImage(Toolkit.getDefaultToolkit().getImage(
                    Icons.TRAY_IMAGE_URL));
            // Erzeugen der Dialoge
            settingsDialog = new SettingsDialog(frame, this);
            toolBar = new JToolBar();
            northPanel = new JPanel();
            mainPanel = new JPanel();
            statusPanel = new JPanel();
            treeScroll = new JScrollPane();
            nodeNameLabel = new JLabel();
            timeLabel = new JLabel();
            timeLabel.setHorizontalAlignment(SwingConstants.CENTER);
            nodeRoot = TaskNode.create();
            nodeRoot.setLabel(Messages
                    .getText("nodeRootName"));
            nodeRoot.color = Globals.rootTaskColor;
            application.setRootTask(nodeRoot);
            // Die Standardoperation des Schließungsknopfes wird deaktiviert,
            // das Schließen übernimmt der eigene Listener
            frame.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            frame.addWindowListener(this);
            frame.getContentPane().setLayout(new BorderLayout());
            nodeNameLabel.setFont(Globals.taskNameFont);
            timeLabel.setFont(Globals.timeFont);
            final AcceleratorMenuBar menuBar = new AcceleratorMenuBar();
            fileMenu = new JMenu(Messages.stripMnemonics(Messages.getText("menuFile")));
            editMenu = new JMenu(Messages.stripMnemonics(Messages.getText("menuBearbeiten")));
            infoMenu = new JMenu(Messages.stripMnemonics(Messages.getText("menuInfo")));
            fileMenu.setMnemonic(Messages.getMnemonic(Messages.getText("menuFile")));
            editMenu.setMnemonic(Messages.getMnemonic(Messages.getText("menuBearbeiten")));
            infoMenu.setMnemonic(Messages.getMnemonic(Messages.getText("menuInfo")));
            menuBar.add(fileMenu);
            menuBar.add(editMenu);
            menuBar.add(infoMenu);
            frame.setJMenuBar(menuBar);
            // Erzeugen der normalen Menüeinträge
            final JMenuItem statisticsMenuItem = ActionEntry.createMenuItem(
                    ActionEntry.showStatistics, this, false, true, true, true);
            final JMenuItem rootStatisticsMenuItem = ActionEntry.createMenuItem(ActionEntry.showAllStatistics,
                    this, false, true, true, true);
            final JMenuItem renameProjectItem = ActionEntry.createMenuItem(ActionEntry.renameProject,
                    this, false, true, true, true);
            final JMenuItem newProjectItem = ActionEntry.createMenuItem(
                    ActionEntry.newProject, this, false, true, true, true);
            final JMenuItem openItem = ActionEntry.createMenuItem(
                    ActionEntry.openProject, this, false, true, true, true);
            final JMenuItem saveAsItem = ActionEntry.createMenuItem(ActionEntry.saveProjectAs,
                    this, false, true, true, true);
            final JMenuItem exitItem = ActionEntry.createMenuItem(
                    ActionEntry.exitProgram, this, false, true, true, true);
            final JMenuItem settingsItem = ActionEntry.createMenuItem(
                    ActionEntry.openSettings, this, false, true, true, true);
            saveItem = ActionEntry.createMenuItem(ActionEntry.saveProject, this,
                    false, true, true, true);
            // Save needs a project file: without one it stays off until Open or Save as.
            saveItem.setEnabled(Globals.projectFile != null);
            // Zusammenkleben der Teile
            fileMenu.add(newProjectItem);
            fileMenu.add(openItem);
            fileMenu.add(saveItem);
            fileMenu.add(saveAsItem);
            fileMenu.add(new JSeparator());
            fileMenu.add(exitItem);
            editMenu.add(renameProjectItem);
            editMenu.add(statisticsMenuItem);
            editMenu.add(rootStatisticsMenuItem);
            editMenu.add(new JSeparator());
            editMenu.add(settingsItem);
            final JMenuItem aboutItem = ActionEntry.createMenuItem(ActionEntry.showAbout, this, true,
                    true, true, true);
            infoMenu.add(aboutItem);
            mainPanel.setLayout(new BorderLayout());
            // Erzeugen der Schalter
            editButton = ActionEntry
                    .createButton(ActionEntry.editTask, this, true, false, true, true,
                            Globals.toolbarButtonSize);
            addSiblingButton = ActionEntry.createButton(
                    ActionEntry.addSibling, this, true, false, true,
                    true, Globals.toolbarButtonSize);
            addChildButton = ActionEntry.createButton(ActionEntry.addChild,
                    this, true, false, true, true, Globals.toolbarButtonSize);
            deleteButton = ActionEntry.createButton(
                    ActionEntry.removeTask, this, true, false, true, true,
                    Globals.toolbarButtonSize);
            moveUpButton = ActionEntry.createButton(
                    ActionEntry.moveUp, this, true, false, true, true,
                    Globals.toolbarButtonSize);
            moveDownButton = ActionEntry.createButton(
                    ActionEntry.moveDown, this, true, false, true,
                    true, Globals.toolbarButtonSize);
            moveLeftButton = ActionEntry.createButton(ActionEntry.moveLeft, this,
                    true, false, true, true, Globals.toolbarButtonSize);
            moveRightButton = ActionEntry.createButton(
                    ActionEntry.moveRight, this, true, false, true, true,
                    Globals.toolbarButtonSize);
            activateButton = ActionEntry.createButton(ActionEntry.startCounting,
                    this, true, false, true, true, Globals.toolbarButtonSize);
            deactivateButton = ActionEntry.createButton(
                    ActionEntry.stopCounting, this, true, false, false, true,
                    Globals.toolbarButtonSize);
            statisticsButton = ActionEntry.createButton(
                    ActionEntry.showStatistics, this, true, false, true, true,
                    Globals.toolbarButtonSize);
            rootStatisticsButton = ActionEntry.createButton(ActionEntry.showAllStatistics,
                    this, true, false, true, true, Globals.toolbarButtonSize);
            // Erzeugen der Einträge des Kontextmenüs
            activateItem = ActionEntry.createMenuItem(ActionEntry.startCounting,
                    this, true, true, true, true);
            editItem = ActionEntry.createMenuItem(ActionEntry.editTask,
                    this, true, true, true, true);
            addSiblingItem = ActionEntry.createMenuItem(ActionEntry.addSibling,
                    this, true, true, true, true);
            addChildItem = ActionEntry.createMenuItem(ActionEntry.addChild,
                    this, true, true, true, true);
            statisticsItem = ActionEntry.createMenuItem(ActionEntry.showStatistics,
                    this, true, true, true, true);
            deleteItem = ActionEntry.createMenuItem(ActionEntry.removeTask,
                    this, true, true, true, true);
            expandItem = ActionEntry.createMenuItem(ActionEntry.expandTask,
                    this, true, true, true, true);
            collapseItem = ActionEntry.createMenuItem(ActionEntry.collapseTask,
                    this, true, true, true, true);
            treeActionItem = ActionEntry.createMenuItem(ActionEntry.expandAll,
                    this, true, true, true, true);
            // Zusammenkleben der Menüeinträge mit dem Kontextmenü
            popupMenu = new TreePopupMenu();
            // The menu bar gets a reference to the context menu, so the popup is reachable through
            // the menu bar as well.
            final AcceleratorMenuBar mainMenuBar = (AcceleratorMenuBar) frame
                    .getJMenuBar();
            mainMenuBar.menu = popupMenu;
            popupMenu.add(activateItem);
            popupMenu.addSeparator();
            popupMenu.add(editItem);
            popupMenu.add(addChildItem);
            popupMenu.add(addSiblingItem);
            popupMenu.add(deleteItem);
            popupMenu.addSeparator();
            popupMenu.add(expandItem);
            popupMenu.add(collapseItem);
            popupMenu.add(treeActionItem);
            popupMenu.addSeparator();
            popupMenu.add(statisticsItem);
            // Zusammenbau der Schalterknöpfe
            final GridBagConstraints constraints = new GridBagConstraints();
            toolBar.setFloatable(false);
            toolBar.setLayout(new GridBagLayout());
            constraints.anchor = GridBagConstraints.FIRST_LINE_START;
            constraints.weightx = 0;
            constraints.gridy = 0;
            constraints.gridx = 0;
            toolBar.add(moveUpButton, constraints);
            constraints.gridx++;
            toolBar.add(moveDownButton, constraints);
            constraints.gridx++;
            toolBar.add(moveLeftButton, constraints);
            constraints.gridx++;
            toolBar.add(moveRightButton, constraints);
            constraints.gridx++;
            JSeparator separator = new JSeparator();
            separator.setOrientation(SwingConstants.VERTICAL);
            toolBar.add(separator, constraints);
            separator = new JSeparator();
            separator.setOrientation(SwingConstants.VERTICAL);
            constraints.gridx++;
            toolBar.add(separator, constraints);
            separator = new JSeparator();
            separator.setOrientation(SwingConstants.VERTICAL);
            constraints.gridx++;
            toolBar.add(separator, constraints);
            constraints.gridx++;
            toolBar.add(editButton, constraints);
            constraints.gridx++;
            toolBar.add(addSiblingButton, constraints);
            constraints.gridx++;
            toolBar.add(addChildButton, constraints);
            constraints.gridx++;
            toolBar.add(deleteButton, constraints);
            constraints.gridx++;
            separator = new JSeparator();
            separator.setOrientation(SwingConstants.VERTICAL);
            toolBar.add(separator, constraints);
            separator = new JSeparator();
            separator.setOrientation(SwingConstants.VERTICAL);
            constraints.gridx++;
            toolBar.add(separator, constraints);
            separator = new JSeparator();
            separator.setOrientation(SwingConstants.VERTICAL);
            constraints.gridx++;
            toolBar.add(separator, constraints);
            constraints.gridx++;
            toolBar.add(activateButton, constraints);
            constraints.gridx++;
            toolBar.add(deactivateButton, constraints);
            constraints.gridx++;
            separator = new JSeparator();
            separator.setOrientation(SwingConstants.VERTICAL);
            toolBar.add(separator, constraints);
            separator = new JSeparator();
            separator.setOrientation(SwingConstants.VERTICAL);
            constraints.gridx++;
            toolBar.add(separator, constraints);
            separator = new JSeparator();
            separator.setOrientation(SwingConstants.VERTICAL);
            constraints.gridx++;
            toolBar.add(separator, constraints);
            constraints.gridx++;
            toolBar.add(statisticsButton, constraints);
            constraints.gridx++;
            // Only the last tool bar button takes extra width, so all other buttons stay packed at
            // the left.
            constraints.weightx = 1;
            toolBar.add(rootStatisticsButton, constraints);
            mainPanel.setOpaque(false);
            // Die Baumansicht
            setTreeRoot(nodeRoot);
            treeView.setVisible(true);
            // Zusammenbau der eigentlichen Bedienoberfläche
            playPauseButton = new JButton();
            playPauseButton.addActionListener(this);
            playPauseButton.setActionCommand("PlPaBut");
            playPauseButton.setIcon(Icons.PLAY_PAUSE_COUNTING);
            frame.getRootPane().registerKeyboardAction(this,
                    Globals.keyP,
                    JComponent.WHEN_IN_FOCUSED_WINDOW);
            playPauseButton.setMargin(Globals.playPauseButtonMargin);
            final JPanel buttonPanel = new JPanel();
            final FlowLayout flowLayout = (FlowLayout) buttonPanel
                    .getLayout();
            flowLayout.setVgap(2);
            flowLayout.setHgap(2);
            // Erstellen des Knopfes für die Minimalansicht
            rollupToggle = new JToggleButton(
                    Icons.MINIMAL_VIEW);
            rollupToggle.setMnemonic(KeyEvent.VK_X);
            final Dimension toggleSize = playPauseButton
                    .getPreferredSize();
            // The rollup toggle is made square, using the height of the play/pause button for both
            // sides.
            toggleSize.width = toggleSize.height;
            rollupToggle.setPreferredSize(toggleSize);
            rollupToggle.setToolTipText(Messages
                    .getText("projTooltipRollup"));
            rollupToggle.setMargin(Globals.toggleButtonMargin);
            rollupToggle.setFocusPainted(false);
            rollupToggle.addActionListener(this);
            // Zusammenstecken der Elemente
            buttonPanel.add(rollupToggle);
            buttonPanel.add(playPauseButton);
            statusPanel.add(buttonPanel);
            counterProgressBar = new TimedProgressBar(timeLabel);
            timePanel = new JPanel();
            timePanel.setLayout(new BorderLayout());
            // Das Feld mit der Zählerdarstellung
            final JPanel progressBarPanel = new JPanel();
            final FlowLayout progressBarLayout = (FlowLayout) progressBarPanel
                    .getLayout();
            progressBarLayout.setVgap(0);
            progressBarLayout.setHgap(0);
            progressBarPanel.add(counterProgressBar);
            timePanel.add(timeLabel,
                    BorderLayout.CENTER);
            timePanel.add(progressBarPanel, BorderLayout.SOUTH);
            statusPanel.add(timePanel);
            statusPanel.add(nodeNameLabel);
            mainPanel.add(toolBar, BorderLayout.NORTH);
            northPanel.setLayout(new BorderLayout());
            northPanel.add(statusPanel,
                    BorderLayout.WEST);
            mainPanel.add(treeScroll, BorderLayout.CENTER);
            frame.getContentPane().add(northPanel,
                    BorderLayout.NORTH);
            frame.getContentPane().add(mainPanel,
                    BorderLayout.CENTER);
            // setWindowVisible removes the window listener added a few lines above. That makes this
            // first call decide whether the close and minimise handlers in this class stay
            // connected.
            synchronized (frame) {
                setWindowVisible(true, false);
            }
            TrayController.initialize(this, application, labelerFactory);
            trayController = TrayController.getInstance();
            applyTraySettings(ApplicationSettings
                    .getInstance().traySettings.iconEnabled);
            // Falls ein Projekt hinterlegt ist, dieses laden
            if (Globals.projectFile != null) {
                loadProject();
            }
            updateTitle();
            // A stored size is used when there is one, otherwise the frame is packed to its
            // content.
            if (Globals.mainWindowSize != null) {
                frame.setSize(Globals.mainWindowSize);
            } else {
                frame.pack();
            }
            frame.addComponentListener(new FrameTracker(this));
            updateButtons();
            // The play/pause button stays disabled until an element is activated, which happens in
            // activate.
            playPauseButton.setEnabled(false);
            placeWindow();
            // Die Messungen für das Laden werden beendet
            uiStopWatch.stop();
            windowStopWatch.stop();
        });
    }

    /**
     * Reagiert auf die Befehle der Menüs und Schalterknöpfe.
     *
     * @param actionEvent das Event, das für diesen Klick steht
     */
    @Override
    public final void actionPerformed(final ActionEvent actionEvent) {
        // A running inline edit is cancelled first so that a command does not act while a tree
        // label is still being edited.
        if (treeView.isEditing()) {
            treeView.cancelEditing();
        }
        if (UiToolbox.isDayChanged()) {
            refreshDisplay();
        }
        // Umschalten zwischen Minimal- und Maximalansicht
        if ((actionEvent.getSource() == rollupToggle)) {
            applyRollup();
        } else {
            final String command = actionEvent.getActionCommand();
            final NodeAdapter selectedNode = treeView
                    .getSelectedNode();
            TaskNode selectedTask = null;
            if (selectedNode != null) {
                selectedTask = selectedNode.task;
            }
            // Der Pausenknopf oder das Tastenkürzel schaltet den Zähler um
            if (actionEvent.getSource() instanceof JRootPane
                    || ((command != null) && command.equals("PlPaBut"))) {
                togglePause();
            }
            if (command != null) {
                // Einfügen eines neuen Elements neben oder unter dem ausgewählten
                if (command.equals(ActionEntry.addSibling.actionCommand)
                        || command
                        .equals(ActionEntry.addChild.actionCommand)) {
                    final TaskNode newTask = TaskNode.create();
                    TaskNode parentTask = selectedTask;
                    // Ohne Auswahl wird unter der Wurzel eingefügt, beim Einfügen
                    // daneben unter dem Vater des ausgewählten Elements
                    if (parentTask == null) {
                        parentTask = nodeRoot;
                    } else if (command.equals(ActionEntry.addSibling.actionCommand)) {
                        parentTask = parentTask.parent;
                    }
                    treeView.addChild(
                            NodeAdapter.of(parentTask),
                            NodeAdapter.of(newTask));
                    openEditDialog(newTask);
                } // Öffnen des Einstellungsdialogs
                else if (command.equals(ActionEntry.openSettings.actionCommand)) {
                    final SettingsDialog dialog = settingsDialog;
                    // The settings dialog window is built lazily and rebuilt when its owner frame
                    // has changed. The window listener is only added when the window is rebuilt,
                    // so listeners are not registered twice.
                    if (dialog.dialog == null || dialog.ownerFrame != frame) {
                        if (dialog.ownerFrame != frame) {
                            dialog.ownerFrame = frame;
                        }
                        dialog.buildDialog();
                        dialog.dialog.addWindowListener(dialog);
                    }
                    // The dialog is positioned only when it is not already showing, so moving it
                    // while it is open is preserved.
                    if (!dialog.dialog.isVisible()) {
                        Toolbox.centerWindow(dialog.dialog, null);
                    }
                    dialog.showCurrentSettings();
                    dialog.dialog.setVisible(true);
                } else if (command.equals(ActionEntry.expandAll.actionCommand)) {
                    treeView.expandAll();
                } // Auswertung des ganzen Baums
                else if (command.equals(ActionEntry.showAllStatistics.actionCommand)) {
                    showStatistics(nodeRoot);
                    // Umbenennen des Projekts
                } else if (command.equals(ActionEntry.renameProject.actionCommand)) {
                    renameProject();
                    // Anzeige der Programminformationen
                } else if (command
                        .equals(ActionEntry.showAbout.actionCommand)) {
                    AboutDialog.showDialog();
                }
                // Anlegen eines neuen Projekts
                else if (command.equals(ActionEntry.newProject.actionCommand)) {
                    // If the user cancels the save question, CancelledException ends the whole action before the
                    // project name is touched.
                    try {
                        askToSaveChanges();
                    } catch (final CancelledException ignored) {
                        // Der Nutzer hat abgebrochen
                        return;
                    }
                    final String oldName = Globals.projectName;
                    renameProject();
                    // Nur wenn ein neuer Name bestätigt wurde, wird neu begonnen
                    if (oldName != Globals.projectName) {
                        Globals.projectFile = null;
                        saveItem.setEnabled(false);
                        resetActiveDisplay();
                        trayController.history.clear();
                        trayController.menuHistory.clear();
                        trayController.current = null;
                        trayController.buildMenu();
                        final TaskNode newRoot = TaskNode.create();
                        newRoot.setLabel(Messages
                                .getText("nodeRootName"));
                        controller.application.setRootTask(newRoot);
                    }
                } // Speichern des Projekts
                else if (command.equals(ActionEntry.saveProject.actionCommand)) {
                    application.dispatchSave(SaveTrigger.MANUEL);
                    // Öffnen eines Projekts
                } else if (command.equals(ActionEntry.openProject.actionCommand)) {
                    try {
                        final File selFile = FileChooserHelper.showDialog(FileDialogType.OPEN,
                                frame);
                        // A null file means the file dialog was closed without a choice.
                        if (selFile == null) {
                            return;
                        }
                        if (selFile.exists()) {
                            final FileSpec projectFile = new FileSpec(selFile);
                            // The project is only opened when FileSpec reports that its related file
                            // exists. Otherwise the current project stays loaded and no message is
                            // shown.
                            if (projectFile.getFile().exists()) {
                                Globals.projectFile = projectFile;
                                // Aktualisieren der Projektinformationen
                                UiToolbox.setLastDirectoryFromFile(projectFile);
                                saveItem.setEnabled(true);
                                // Öffnen des eigentlichen Projekts
                                loadProject();
                            }
                        } else {
                            Toolbox
                                    .showError(
                                            this.frame,
                                            String.format(
                                                    Messages
                                                            .getText("errorTreeLoad"),
                                                    selFile.getPath()));
                        }
                    } catch (final CancelledException e) {
                        // Der Nutzer hat abgebrochen
                    } catch (final java.lang.Exception e) {
                        e.printStackTrace();
                    }
                    // Speichern des Projekts unter einem neuen Dateinamen
                } else if (command.equals(ActionEntry.saveProjectAs.actionCommand)) {
                    try {
                        final File selFile = FileChooserHelper.showDialog(
                                FileDialogType.SAVE, frame);
                        if (selFile != null) {
                            // The new file is set as the target before saving, so the save writes
                            // to it and later saves also go there.
                            Globals.projectFile = new FileSpec(selFile);
                            application.dispatchSave(SaveTrigger.MANUEL);
                            saveItem.setEnabled(true);
                        }
                    } catch (final java.lang.Exception ignored) {
                        // Der Nutzer hat abgebrochen
                    }
                    // Beenden der Anwendung
                } else if (command.equals(ActionEntry.exitProgram.actionCommand)) {
                    windowClosing(null);
                    // Die folgenden Befehle greifen nur, wenn ein Element ausgewählt ist
                } else if (selectedTask != null) {
                    // Verschieben nach oben
                    if (command.equals(ActionEntry.moveUp.actionCommand)) {
                        treeView.moveSelectedNode(MoveDirection.UP);
                    } else
                        // Verschieben nach unten
                        if (command.equals(ActionEntry.moveDown
                                .actionCommand)) {
                            treeView
                                    .moveSelectedNode(MoveDirection.DOWN);
                        } else
                            // Verschieben nach links
                            if (command.equals(ActionEntry.moveLeft
                                    .actionCommand)) {
                                treeView
                                        .moveSelectedNode(MoveDirection.LEFT);
                            } else
                                // Verschieben nach rechts
                                if (command.equals(ActionEntry.moveRight
                                        .actionCommand)) {
                                    treeView
                                            .moveSelectedNode(MoveDirection.RIGHT);
                                } else
                                    // Aktivieren des ausgewählten Elements
                                    if (command.equals(ActionEntry.startCounting
                                            .actionCommand)) {
                                        activate(selectedTask);
                                        activateButton
                                                .setEnabled(false);
                                    } else
                                        // Deaktivieren des aktiven Elements
                                        if (command.equals(ActionEntry.stopCounting
                                                .actionCommand)) {
                                            activate(null);
                                            treeView.updateUI();
                                            // Bearbeiten des ausgewählten Elements
                                        } else if (command.equals(ActionEntry.editTask
                                                .actionCommand)) {
                                            openEditDialog(selectedNode.task);
                                        } else
                                            // Aufklappen des ausgewählten Zweiges
                                            if (command.equals(ActionEntry.expandTask
                                                    .actionCommand)) {
                                                final int[] selectedRows =
                                                        treeView
                                                                .getSelectionRows();
                                                // getSelectionCount is never negative, so this check
                                                // always passes. With no selection, selectedRows can
                                                // be null or empty and indexing [0] fails.
                                                if (treeView
                                                        .getSelectionCount() >= 0) {
                                                    treeView
                                                            .expandRow(selectedRows[0]);
                                                }
                                            } else
                                                // Zuklappen des ausgewählten Zweiges
                                                if (command
                                                        .equals(ActionEntry.collapseTask
                                                                .actionCommand)) {
                                                    TreePath path = treeView
                                                            .getPathForRow(treeView
                                                                    .getSelectionRows()[0]);
                                                    final NodeAdapter node = (NodeAdapter) path
                                                            .getLastPathComponent();
                                                    // Collapsing a leaf has no effect, so its parent
                                                    // branch is collapsed instead. At the top level the
                                                    // parent path may be null and nothing is collapsed.
                                                    if (node.isLeaf()) {
                                                        // Bei einem Blatt wird stattdessen
                                                        // der Vater zugeklappt
                                                        path = path.getParentPath();
                                                    }
                                                    if (path != null) {
                                                        treeView
                                                                .collapsePath(path);
                                                    }
                                                } else
                                                    // Löschen des ausgewählten Elements
                                                    if (command
                                                            .equals(ActionEntry.removeTask
                                                                    .actionCommand)) {
                                                        handleRemoved(treeView
                                                                .removeSelectedNode(true));
                                                    } else
                                                        // Auswertung des ausgewählten Elements
                                                        if (command
                                                                .equals(ActionEntry.showStatistics
                                                                        .actionCommand)) {
                                                            showStatistics(selectedNode.task);
                                                        }
                }
            }
        }
    }

    /**
     * Setzt Position und Größe des Programmfensters.
     */
    private void placeWindow() {
        if (Globals.mainWindowLocation != null) {
            final Point storedLocation = Globals.mainWindowLocation;
            final GraphicsDevice[] graphicsDevices = GraphicsEnvironment.getLocalGraphicsEnvironment()
                    .getScreenDevices();
            boolean isDefaultOnScreen = false;
            // Prüfen, ob die gespeicherte Position auf einem Bildschirm liegt
            for (GraphicsDevice graphicsDevice : graphicsDevices) {
                final GraphicsConfiguration[] configurations = graphicsDevice.getConfigurations();
                for (GraphicsConfiguration configuration : configurations) {
                    final Rectangle bounds = configuration.getBounds();
                    if (bounds.contains(storedLocation)) {
                        isDefaultOnScreen = true;
                        // This break only leaves the inner loop. The outer loop keeps scanning the
                        // remaining devices, which does not change the result.
                        break;
                    }
                }
            }
            if (!isDefaultOnScreen) {
                Globals.mainWindowLocation = null;
            }
        }
        if (Globals.mainWindowLocation == null) {
            Toolbox.centerWindow(this.frame, null);
        } else {
            this.frame.setLocation(Globals.mainWindowLocation);
        }
        // The stored size is applied only in the full view. The minimal view packs to its content.
        // The full-view branch needs Globals.mainWindowSize to be non-null.
        if (mainPanel.isVisible()) {
            frame.setSize(Globals.mainWindowSize);
        } else {
            frame.pack();
        }
    }

    /**
     * Setzt den Baum auf die übergebene Wurzel.
     *
     * @param root die neue Wurzel des Baums
     */
    public void setTreeRoot(final TaskNode root) {
        // The first call builds the tree component and attaches all listeners exactly once. Later
        // calls only swap the model root, which avoids adding duplicate listeners.
        if (this.treeView == null) {
            // Wenn dies hier der allererste Baum ist
            treeView = new OptionTree(NodeAdapter.of(root),
                    labelerFactory.create(TaskNameMode.PLAIN));
            treeView.addTreeSelectionListener(this);
            treeView.addMouseListener(new TreeMouseAdapter(this));
            treeView.addKeyListener(this);
            treeView.getTreeModel().addTreeModelListener(this);
            treeScroll.setViewportView(treeView);
            ToolTipManager.sharedInstance().registerComponent(
                    treeView);
        } else {
            treeView
                    .setRootNode(NodeAdapter.of(root));
        }
        nodeRoot = root;
        // Die erste Ebene wird aufgeklappt, solange die Wurzel noch sichtbar ist
        if (!root.isLeaf()) {
            treeView.setRootVisible(true);
            final TreePath firstRowPath = treeView
                    .getPathForRow(0);
            treeView
                    .expandPath(firstRowPath);
        }
        treeView.setRootVisible(false);
        treeView.updateUI();
    }

    /**
     * Setzt die Anzeige zurück, so, als ob kein Element aktiv wäre.
     */
    private void resetActiveDisplay() {
        stopCounter();
        counterProgressBar.setVisible(false);
        playPauseButton
                .setEnabled(false);
        setActiveNode(null);
        if (this.pauseBlinker != null) {
            this.pauseBlinker.stop();
            this.pauseBlinker = null;
        }
        timeLabel.setText("");
        nodeNameLabel.setText("");
        this.updateButtons();
    }

    /**
     * Hält den laufenden Zähler an und verwirft ihn.
     */
    public void stopCounter() {
        if (this.counter != null) {
            this.counter.stop();
            this.counter = null;
        }
    }

    /**
     * Gibt den Zustand des Zählers zurück.
     */
    @Override
    public final CountingState getCountingState() {
        final CountingState result;
        // The state is derived rather than stored. No active element means INACTIVE, an active
        // element with a running counter means ACTIVE, and an active element without a counter
        // means PAUSED.
        if (activeNode == null) {
            result = CountingState.INACTIVE;
        } else {
            if (counter != null) {
                result = CountingState.ACTIVE;
            } else {
                result = CountingState.PAUSED;
            }
        }
        return result;
    }

    /**
     * Reagiert auf einen Tastendruck in der Baumansicht.
     *
     * @param event das Event, welches diesen Druck enthält
     */
    @Override
    public final void keyPressed(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_ENTER) {
            // Die Eingabetaste aktiviert das ausgewählte Element
            // oder schaltet den Zähler des aktiven Elements um
            if (!treeView.hasSelection()) {
                return;
            }
            final NodeAdapter selectedNode = treeView
                    .getSelectedNode();
            final TaskNode selectedTask = selectedNode.task;
            // Enter on the active element toggles pause. Enter on any other element activates it.
            if (selectedTask == activeNode) {
                togglePause();
            } else {
                activate(selectedTask);
            }
            treeView.updateUI();
        } else if (event.getKeyCode() == KeyEvent.VK_F5) {
            // Die grafische Oberfläche der Baumansicht aktualisieren
            treeView.updateUI();
            frame.repaint();
        } else if ((event.getKeyCode() == KeyEvent.VK_F2)
                && treeView.hasSelection()) {
            // Öffnen des Bearbeitungsdialogs
            final NodeAdapter selectedNode = treeView
                    .getSelectedNode();
            openEditDialog(selectedNode.task);
        }
    }

    /**
     * Reagiert auf das Loslassen einer Taste in der Baumansicht.
     *
     * @param event das Event, welches diesen Druck enthält
     */
    @Override
    public final void keyReleased(final KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_DELETE) {
            // Wenn die Löschtaste gedrückt wurde
            if (treeView.hasSelection()) {
                handleRemoved(treeView.removeSelectedNode(true));
            }
        }
    }

    /**
     * Nicht benutzt.
     */
    @Override
    public final void keyTyped(final KeyEvent arg0) {
    }

    /**
     * Zeigt die Auswertung für den übergebenen Teilbaum.
     *
     * @param subtreeRoot die Wurzel des Teilbaums
     */
    private void showStatistics(final TaskNode subtreeRoot) {
        Toolbox.checkNotNull(subtreeRoot);
        StatisticsFrame.open(subtreeRoot,
                statisticsSettings);
    }

    /**
     * Wechselt zwischen der Minimalansicht, die nur die Zähleranzeige zeigt, und der vollständigen Ansicht.
     */
    private void applyRollup() {
        // The fixed height from an earlier call is cleared first. Otherwise each full-view switch
        // would take 10 pixels off an already shortened size, for example 40 becoming 30, then 20.
        timeLabel.setPreferredSize(null);
        if (rollupToggle.isSelected()) {
            // Minimalansicht: Menü, Werkzeugleiste und Baum werden versteckt
            nodeNameLabel
                    .setFont(Globals.minimalViewTaskNameFont);
            timeLabel.setFont(Globals.minimalViewTimeFont);
            mainPanel.setVisible(false);
            toolBar.setVisible(false);
            frame.getJMenuBar().setVisible(false);
            frame.pack();
        } else {
            // Vollständige Ansicht
            nodeNameLabel
                    .setFont(Globals.taskNameFont);
            timeLabel.setFont(Globals.timeFont);
            northPanel.setPreferredSize(null);
            statusPanel.setPreferredSize(null);
            // Damit die Anzeige nicht immer größer wird
            timeLabel.setPreferredSize(
                    new Dimension(timeLabel.getPreferredSize().width,
                            timeLabel.getPreferredSize().height - 10));
            frame.getJMenuBar().setVisible(true);
            mainPanel.setVisible(true);
            toolBar.setVisible(true);
            frame.setSize(Globals.mainWindowSize);
        }
        // Aktualisieren der Zähleranzeige...
        // The counter display is updated on a later pass of the event queue, after validate has
        // laid the window out.
        EventQueue.invokeLater(new BarResizer(counterProgressBar));
        // ... gefolgt von der Aktualisierung des Fensters
        frame.validate();
    }

    /**
     * Hält den Zähler an oder setzt ihn fort.
     */
    @Override
    public final void togglePause() {
        // Without an active element there is nothing to pause or resume, so the play/pause button
        // and the shortcut have no effect.
        if (activeNode == null) {
            return;
        }
        // getCountingState reports ACTIVE only while a counter exists. Pausing discards the counter,
        // which puts the state at PAUSED.
        if (getCountingState() == CountingState.ACTIVE) {
            // Anhalten des Zählers
            playPauseButton
                    .setIcon(Icons.PLAY_PAUSE_PAUSED);
            playPauseButton.setToolTipText(Messages.getText(
                    "treeTooltipCounterPausing"));
            stopCounter();
            // Starten der Pausenanzeige
            this.pauseBlinker = new ColorBlinker(
                    this.timeLabel);
            // A freshly created ColorBlinker might already carry a timer. It is stopped so that only one
            // one-second timer updates the pause display.
            if (this.pauseBlinker.timer != null) {
                this.pauseBlinker.timer.stop();
            }
            // The timer fires every 1000 ms, once per second.
            this.pauseBlinker.timer = new Timer(
                    1000,
                    this.pauseBlinker.blinkAction);
            this.pauseBlinker.timer.start();
            this.trayController.refresh();
        } else {
            startCounter();
        }
    }

    /**
     * Startet den Zähler für das aktive Element.
     */
    private void startCounter() {
        playPauseButton.setIcon(Icons.PLAY_PAUSE_COUNTING);
        playPauseButton.setToolTipText(Messages.getText(
                "treeTooltipCounterCounting"));
        application.updateTimestamp();
        // The UiRefresher task is queued onto the event thread, so it runs after the current event has
        // finished.
        EventQueue.invokeLater(new UiRefresher(this));
        // Beenden der Pausenanzeige
        if (this.pauseBlinker != null) {
            this.pauseBlinker.stop();
            this.pauseBlinker = null;
        }
        // The minutes today and the counted seconds are read from the active element before the old
        // counter is stopped. This method therefore requires activeNode to be non-null.
        final int minutesToday = activeNode
                .getOwnMinutesToday();
        final int countedSeconds = activeNode
                .countedSeconds;
        // Any running counter is discarded before a new one is created, so at most one Ticker is ever
        // alive.
        stopCounter();
        final ModelListener listener = new ModelListener(this);
        this.counter = Ticker.create(
                this.timeLabel, listener, minutesToday, countedSeconds);
        this.counterProgressBar.setVisible(true);
        this.trayController.refresh();
    }

    /**
     * Fragt nach einem neuen Projektnamen und übernimmt ihn, wenn der Dialog bestätigt wurde.
     */
    private void renameProject() {
        final String message = Messages.getText("optionProjNewQuestion");
        final String title = Messages.getText("optionProjNewTitle");
        final JTextField field = new JTextField();
        // The current name is preselected so that typing replaces it completely. This needs
        // Globals.projectName to be non-null.
        field.setText(Globals.projectName);
        field.setSelectionStart(0);
        field.setSelectionEnd(Globals.projectName.length());
        Toolbox.installFocusListeners(field);
        final Object[] options = {message, field};
        // Passing both the message and the field as the message array shows the text above an
        // editable field in one dialog.
        final int answer = JOptionPane.showOptionDialog(frame,
                options,
                LocalizedTexts.applicationName + title,
                JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                null,
                null);
        String newName = null;
        if (answer == JOptionPane.OK_OPTION) {
            newName = field.getText();
        }
        // The name is only set when the dialog was confirmed with OK. An empty text is still
        // accepted as the new name.
        if (newName != null) {
            Globals.projectName = newName;
            this.updateTitle();
        }
    }

    /**
     * Fragt nach, ob das geänderte Projekt gespeichert werden soll, und speichert es gegebenenfalls.
     *
     * @throws CancelledException falls der Nutzer abgebrochen hat
     */
    public final void askToSaveChanges() throws CancelledException {
        // Ein leerer, unbenannter Baum wird nicht gespeichert
        if (!nodeRoot.isLeaf()
                || !(Globals.projectName
                .trim().isEmpty())) {
            if (treeChanged
                    || treeView.dirty) {
                // Even when the tree has changed, the save question is only asked while
                // Globals.askToSave is set. Otherwise the method returns without saving.
                if (Globals.askToSave) {
                    // The window is made visible and brought to the front so the dialog has a
                    // visible owner, for example while the window is hidden in the tray.
                    setWindowVisible(true, true);
                    final int result = JOptionPane
                            .showConfirmDialog(frame,
                                    Messages.getText("menuFileSaveQuestion"),
                                    LocalizedTexts.applicationName
                                            + Messages
                                            .getText("menuFileSaveQuestionTitle"),
                                    JOptionPane.YES_NO_CANCEL_OPTION);
                    if (result == JOptionPane.YES_OPTION) {
                        // Ohne Datei wird zuerst nach einer gefragt
                        if (Globals.projectFile == null) {
                            final File selFile = FileChooserHelper.showDialog(
                                    FileDialogType.SAVE,
                                    frame);
                            if (selFile != null) {
                                Globals.projectFile = new FileSpec(
                                        selFile);
                                UiToolbox.setLastDirectory(Globals.projectFile
                                        .getPath());
                            }
                            saveItem.setEnabled(true);
                        }
                        application.dispatchSave(SaveTrigger.MANUEL);
                    } else if (result == JOptionPane.NO_OPTION) {
                        // Ohne Speichern fortfahren
                    } else {
                        // Der Nutzer hat abgebrochen
                        throw new CancelledException();
                    }
                }
            }
        }
    }

    /**
     * Öffnet den Dialog zur Bearbeitung des übergebenen Elements.
     *
     * @param value das zu bearbeitende Element
     */
    private void openEditDialog(final TaskNode value) {
        Toolbox.checkNotNull(value);
        editedNode = value;
        final TimeEditDialog dialog = new TimeEditDialog(value,
                this,
                this.frame);
        final Container contentPane = dialog.dialog.getContentPane();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        // The left inset of a check box is used as the horizontal strut width, so the interval
        // list lines up with check box content.
        final int checkBoxInset = new JCheckBox().getInsets().left;
        // Der Name
        final JPanel namePanel = Toolbox
                .createFlowPanel(FlowAlignment.LEFT);
        final JLabel nameLabel = new JLabel(Messages
                .getText("editTimeName"));
        namePanel.add(nameLabel);
        dialog.nameField = new JTextField(dialog.data.getLabel(false), 20);
        namePanel.add(dialog.nameField);
        // Die Maximalzeit
        final JPanel maxPanel = Toolbox
                .createFlowPanel(FlowAlignment.LEFT);
        final JLabel maxLabel = new JLabel(Messages
                .getText("ui.timeTable.task.overallMaximumTime"));
        maxPanel.add(maxLabel);
        dialog.timeField = new JTextField(6);
        maxPanel.add(dialog.timeField);
        dialog.timeField.addActionListener(dialog);
        dialog.timeField.setText(TimeEditDialog.formatTime(dialog.data.times.dailyMaximum));
        // Die Farbe
        final JPanel colorPanel = Toolbox
                .createFlowPanel(FlowAlignment.LEFT);
        dialog.colorButton = new JButton(" ");
        dialog.colorButton.setFocusPainted(false);
        dialog.colorButton
                .setBackground(dialog.color);
        dialog.colorButton
                .addActionListener(dialog);
        dialog.colorButton.setToolTipText(Messages.getText("editTimeColorTooltip"));
        dialog.colorButton.setOpaque(true);
        final JLabel colorLabel = new JLabel(Messages
                .getText("editTimeColor"));
        colorPanel.add(colorLabel);
        colorPanel.add(dialog.colorButton);
        // Gleiche Ausrichtung der Beschriftungen
        Toolbox.equalizeWidths(nameLabel, maxLabel,
                colorLabel);
        // Die Breite für die Schaltfläche zur Farbauswahl wird fix
        dialog.colorButton.setPreferredSize(new Dimension(60, dialog.nameField
                .getPreferredSize().height));
        // Dann die Intervalle
        final JPanel timesPanel = new JPanel();
        timesPanel.setLayout(new BoxLayout(timesPanel, BoxLayout.Y_AXIS));
        timesPanel.setBorder(UiToolbox.createTitledBorder(Messages
                .getText("editTimeTimes")));
        timesPanel.add(Box.createHorizontalStrut(checkBoxInset));
        timesPanel.add(new JScrollPane(dialog.table));
        timesPanel.add(Box.createHorizontalStrut(checkBoxInset));
        contentPane.add(namePanel);
        contentPane.add(maxPanel);
        contentPane.add(colorPanel);
        contentPane.add(timesPanel);
        final JPanel timeButtonPanel = new JPanel();
        timeButtonPanel.setLayout(new BoxLayout(timeButtonPanel,
                BoxLayout.X_AXIS));
        final JButton addButton = dialog
                .makeButton(Messages.getText("editTimeAdd"),
                        "editTimeAdd",
                        Messages.getText("editTimeAddTooltip"));
        final JButton removeButton = dialog
                .makeButton(Messages.getText("editTimeDel"),
                        "editTimeDel",
                        Messages.getText("editTimeDelTooltip"));
        timeButtonPanel.add(addButton);
        timeButtonPanel.add(removeButton);
        timesPanel.add(timeButtonPanel);
        final JPanel okCancelPanel = new JPanel();
        contentPane.add(okCancelPanel);
        dialog.okButton = new JButton(
                Messages.getText("optionDecideOk"));
        dialog.okButton
                .addActionListener(dialog);
        okCancelPanel.add(dialog.okButton);
        dialog.cancelButton = new JButton(
                Messages.getText("optionDecideCancel"));
        dialog.cancelButton
                .addActionListener(dialog);
        okCancelPanel.add(dialog.cancelButton);
        // The dialog is filled with the current date before it is shown.
        dialog.addTime(new Date());
        dialog.dialog.setVisible(true);
    }

    /**
     * Schließt die Bearbeitung ohne Übernahme der Änderungen ab.
     */
    @Override
    public final void cancelEdit() {
        finishEdit(false, null, null, -1, null);
    }

    /**
     * Übernimmt das Ergebnis des Bearbeitungsdialogs.
     * Wurde ein neues, noch unbenanntes Element verworfen, wird es wieder aus dem Baum entfernt.
     *
     * @param accepted     ob die Änderungen übernommen werden sollen
     * @param newName      der neue Name des Elements
     * @param color        die Farbe, in der das Element gezeichnet werden soll
     * @param maxPerDay    die Maximalzeit oder -1
     * @param times        die Zeiten des Elements
     */
    @Override
    public final void finishEdit(final boolean accepted,
                                  final String newName, final Color color, final int maxPerDay, final DayEntryList times) {
        // An element whose getLabel(true) is null is taken to be freshly inserted and not yet
        // named. Cancelling the dialog for it removes it from the tree again, while cancelling for
        // an existing element only clears editedNode.
        if ((editedNode.getLabel(true) == null)
                && !accepted) {
            // Ein neues Element wurde verworfen und wird wieder entfernt
            handleRemoved(treeView.removeSelectedNode(false));
            return;
        }
        if (!accepted) {
            editedNode = null;
            return;
        }
        treeChanged = true;
        // Das Element muss in der Anzeige umbenannt werden
        editedNode.setLabel(newName);
        updateTitle();
        treeView.updateUI();
        // The tray menu is rebuilt only when it lists the edited element, because only then does
        // its label change.
        if (this.trayController
                .menuHistory.contains(editedNode)) {
            this.trayController
                    .buildMenu();
        }
        this.editedNode.color = color;
        final CalendarDay today = CalendarDay.now();
        final int ownMinutesToday = editedNode
                .getOwnMinutes(today);
        // A null times argument clears the stored intervals with an empty map rather than keeping
        // the old ones.
        if (times == null) {
            editedNode.times.setEntries(new HashMap<>());
        } else {
            editedNode.times.setEntries(times.toMap());
        }
        final TaskTimes taskTimes = editedNode.times;
        // maxPerDay must be -1, meaning no limit, or zero or more. Any other negative value is
        // passed to Toolbox.checkArgument together with the value.
        Toolbox.checkArgument(maxPerDay >= 0 || maxPerDay == -1, maxPerDay);
        taskTimes.dailyMaximum = maxPerDay;
        if (editedNode.active) {
            final int todayKey = today.toInt();
            // Today's own minutes are only written back when todayKey is positive and
            // ownMinutesToday is zero or more.
            if (todayKey > 0 && ownMinutesToday >= 0) {
                editedNode.times.set(CalendarDay
                        .fromInt(todayKey), ownMinutesToday);
            }
        }
        refreshDisplay();
        updateButtons();
        treeView.updateUI();
        editedNode = null;
    }

    /**
     * Lädt das hinterlegte Projekt und setzt die Anzeige zurück.
     */
    private void loadProject() {
        // Without a stored project file, nothing is loaded and the display is left unchanged.
        if (Globals.projectFile == null) {
            return;
        }
        try {
            ProjectFile
                    .load(application,
                            Globals.projectFile);
        } catch (final java.lang.Exception exception) {
            // Fehler beim Laden werden gemeldet
            Toolbox.showError(frame, String.format(Messages.getText("errorTreeLoad"),
                    Globals.projectFile.getPath()));
        }
        placeWindow();
        updateTitle();
        resetActiveDisplay();
        // Both change flags are cleared last, so the reset calls above do not mark the loaded tree
        // as modified.
        this.treeView.dirty = false;
        treeChanged = false;
    }

    /**
     * Stellt das übergebene Element als das aktive Element ein.
     *
     * @param newActiveNode das neue aktive Element oder null
     */
    private void setActiveNode(final TaskNode newActiveNode) {
        // The previously active element is handed to ApplicationCore.clearActiveFlag before it is replaced,
        // including when the new value is null.
        if (activeNode != null) {
            ApplicationCore.clearActiveFlag(activeNode);
        }
        activeNode = newActiveNode;
        NodeAdapter activeAdapter = null;
        if (activeNode != null) {
            activeAdapter = NodeAdapter.of(activeNode);
        }
        treeView.activeNode = activeAdapter;
        if (activeNode != null) {
            // The flag is set on the new element only. Clearing it on the old element is not done
            // in this method.
            activeNode.active = true;
            application.updateTimestamp();
        }
        // Deactivation is possible only while some element is active.
        deactivateButton.setEnabled(newActiveNode != null);
        this.trayController
                .setCurrent(activeNode);
        updateTitle();
    }

    /**
     * Schaltet die Knöpfe und Menüpunkte passend zum ausgewählten Element aktiv oder inaktiv.
     */
    final void updateButtons() {
        final NodeAdapter selectedNode = treeView.getSelectedNode();
        TaskNode selectedTask = null;
        if (selectedNode != null) {
            selectedTask = selectedNode.task;
        }
        // Neither the root nor an empty selection can be deleted, edited, evaluated, extended or
        // activated.
        final boolean isTaskSelected = (selectedTask != null)
                && (selectedTask != nodeRoot);
        deleteButton.setEnabled(isTaskSelected);
        editButton.setEnabled(isTaskSelected);
        statisticsButton.setEnabled(isTaskSelected);
        addChildButton.setEnabled(isTaskSelected);
        // The element that is already active cannot be activated again.
        activateButton.setEnabled((selectedTask != activeNode) && isTaskSelected);
        // Without a valid selection, every move button is disabled and the method returns before
        // the expand and collapse entries are updated.
        if (!isTaskSelected) {
            moveDownButton.setEnabled(false);
            moveLeftButton.setEnabled(false);
            moveRightButton.setEnabled(false);
            moveUpButton.setEnabled(false);
            activateButton.setEnabled(false);
            editButton.setEnabled(false);
            deleteButton.setEnabled(false);
            return;
        }
        final NodeAdapter node = NodeAdapter.of(selectedTask);
        moveLeftButton.setEnabled(treeView.canOutdent(node));
        moveRightButton.setEnabled(OptionTree.canIndent(node));
        moveUpButton.setEnabled(OptionTree.canMoveUp(node));
        moveDownButton.setEnabled(OptionTree.canMoveDown(node));
        final TreePath path = node.getTreePath();
        // Expand and collapse are offered only for elements with children, which is what
        // isLeaf reports, and only in the direction that changes the current state.
        expandItem.setEnabled(!selectedTask.isLeaf() && !treeView.isExpanded(path));
        collapseItem.setEnabled(!selectedTask.isLeaf() && treeView.isExpanded(path));
    }

    /**
     * Setzt das neue aktive Element.
     *
     * @param task das neue Element oder null zum Deaktivieren
     */
    @Override
    public final void activate(final TaskNode task) {
        // Passing null resets the display first, which stops the counter and clears the active
        // element. syncCounter runs after that.
        if (task == null) {
            resetActiveDisplay();
        }
        syncCounter();
        // Activating the element that is already active does nothing beyond syncing and
        // refreshing. The counter is not restarted.
        if ((task != null) && (task != activeNode)) {
            // setActiveNode has to run before startCounter, because startCounter reads the limits
            // of activeNode.
            setActiveNode(task);
            playPauseButton.setEnabled(true);
            startCounter();
            treeView.updateUI();
        }
        refreshDisplay();
    }

    /**
     * Aktualisiert Beschriftungen, Titel, Knöpfe und Zähleranzeige.
     */
    final void refreshDisplay() {
        if (activeNode != null) {
            nodeNameLabel.setText(Messages
                    .getText("projSplitSymbol")
                    + activeNode.getLabel(false));
        }
        updateTitle();
        updateButtons();
        if (this.counter != null) {
            this.counter.refreshLabel();
        }
        this.trayController.refresh();
        // Every refresh also reapplies the rollup state, which resets fonts and packs or resizes
        // the frame.
        applyRollup();
    }

    /**
     * Setzt den Fenstertitel aus aktivem Element und Projektnamen.
     */
    private void updateTitle() {
        final StringBuilder title = new StringBuilder();
        if (activeNode != null) {
            title.append(ApplicationSettings.getInstance().timeSettings.timeFormat.format((activeNode.getOwnMinutesToday())));
            title.append(" ");
            title.append(activeNode.getLabel(false));
            title.append(Messages.getText("projSplitSymbol"));
        }
        // The title is built as optional time and active name, then the project name and
        // LocalizedTexts.applicationShortName, with projSplitSymbol as the separator.
        title.append(Globals.projectName + Messages.getText("projSplitSymbol"));
        title.append(LocalizedTexts.applicationShortName);
        frame.setTitle(title.toString());
    }

    /**
     * Setzt die Sichtbarkeit des Fensters.
     *
     * @param visible ob das Fenster sichtbar sein soll
     * @param toFront ob das Fenster zusätzlich nach vorne geholt werden soll
     */
    @Override
    public final void setWindowVisible(final boolean visible,
                                  final boolean toFront) {
        // The window listener is removed here and never re-added in this method. After any call,
        // windowClosing and windowIconified stop arriving until something else registers this
        // object again.
        frame.removeWindowListener(this);
        frame.setVisible(visible);
        if (toFront) {
            frame.toFront();
            frame.setState(Frame.NORMAL);
        }
        // Each call adds a further focus listener, so repeated calls stack up listeners of type FocusHandler
        // on the frame.
        this.frame.addWindowFocusListener(new FocusHandler(this));
    }

    /**
     * Abfrage, ob das Fenster gerade sichtbar ist.
     *
     * @return das Ergebnis der Abfrage
     */
    @Override
    public final boolean isWindowVisible() {
        return this.frame.isVisible();
    }

    /**
     * Aktualisiert die Anzeige, wenn sich das aktive Element geändert hat, und merkt die Änderung vor.
     */
    @Override
    public final void treeNodesChanged(final TreeModelEvent e) {
        // Only the first changed child is compared with the active element. When the root itself
        // is active, every change refreshes the display.
        if (((e.getChildren() != null) && (((NodeAdapter) e.getChildren()[0]).task == activeNode))
                || (nodeRoot == activeNode)) {
            refreshDisplay();
        }
        treeChanged = true;
    }

    @Override
    public final void treeNodesRemoved(final TreeModelEvent e) {
    }

    @Override
    public final void treeNodesInserted(final TreeModelEvent e) {
        treeChanged = true;
    }

    /**
     * Reagiert auf das Entfernen eines Elements aus dem Baum.
     * Hängt das aktive Element danach nicht mehr am Baum, wird es deaktiviert.
     *
     * @param removedTask das entfernte Element
     */
    private void handleRemoved(final TaskNode removedTask) {
        if (activeNode != null) {
            if (activeNode != removedTask) {
                final NodeAdapter activeTreeNode = NodeAdapter
                        .of(activeNode);
                // Prüfen, ob das aktive Element noch unter der Wurzel hängt
                boolean detached = true;
                // This walks up from the active element through its parents until it reaches
                // treeView.root. If the walk ends at null without meeting it, the active
                // element no longer hangs under the root and is deactivated.
                for (NodeAdapter parent = activeTreeNode.getParentNode(); parent != null; parent = parent.getParentNode()) {
                    if (parent == treeView.root) {
                        detached = false;
                        break;
                    }
                }
                if (detached) {
                    activate(null);
                }
            } else {
                // Removing the active element itself always deactivates it.
                activate(null);
            }
        }
        // Entfernen aus den zuletzt benutzten Elementen
        if (removedTask != null) {
            this.trayController.history
                    .remove(removedTask);
            this.trayController.menuHistory
                    .remove(removedTask);
        }
        // The tray menu is rebuilt even when nothing was removed.
        this.trayController.buildMenu();
    }

    @Override
    public final void treeStructureChanged(final TreeModelEvent e) {
        treeChanged = true;
    }

    /**
     * Reagiert auf eine geänderte Auswahl im Baum.
     */
    @Override
    public final void valueChanged(final TreeSelectionEvent e) {
        // A pure selection change also sets treeChanged, so the save question can come up even
        // though the tree itself did not change.
        treeChanged = true;
        updateButtons();
    }

    @Override
    public final void windowActivated(final WindowEvent arg0) {

    }

    @Override
    public final void windowClosed(final WindowEvent arg0) {
    }

    /**
     * Die Reaktion auf das Schließen des Fensters: die Anwendung wird beendet.
     */
    @Override
    public final void windowClosing(final WindowEvent arg0) {
        this.application.exit();
    }

    @Override
    public final void windowDeactivated(final WindowEvent arg0) {

    }

    @Override
    public final void windowDeiconified(final WindowEvent arg0) {

    }

    /**
     * Die Reaktion auf das Minimieren des Fensters.
     */
    @Override
    public final void windowIconified(final WindowEvent arg0) {
        // The window is hidden to the tray on minimise only when trayController.trayAdded is set.
        // Otherwise the normal minimise stays.
        if (this.trayController.trayAdded) {
            // Das Fenster wird versteckt und nur noch im Infobereich angeboten
            this.frame.setVisible(false);
            this.trayController.hideWindow();
        }
    }

    @Override
    public final void windowOpened(final WindowEvent arg0) {
    }

    /**
     * Stellt die Anzeige im Infobereich um.
     *
     * @param trayIconEnabled der neue Anzeigemodus
     */
    @Override
    public final void applyTraySettings(final boolean trayIconEnabled) {
        trayController.updateTitles();
        // The tray menu is handled with updateTitles before the mode is stored, and the new mode is
        // then applied with setTrayIconVisible.
        trayController.addWhenSupported = trayIconEnabled;
        trayController.setTrayIconVisible(trayIconEnabled);
    }

    /**
     * Aktualisiert die Anzeige und bei geänderter Anzahl der Einträge auch das Menü im Infobereich.
     */
    @Override
    public final void refreshAfterSettings() {
        refreshDisplay();
        if (this.trayController.historyItems == null) return; // no tray menu built yet (no system tray)
        // The tray menu is rebuilt only when the number of its entries differs from what TrayController
        // currently expects.
        if (this.trayController.historyItems.length != TrayController
                .historySize()) {
            this.trayController.buildMenu();
        }
    }

    @Override
    public final void windowGainedFocus(final WindowEvent arg0) {

    }

    @Override
    public final void windowLostFocus(final WindowEvent arg0) {
    }

    /**
     * Gibt das Fenster dieser Bedienoberfläche zurück.
     *
     * @return das Fenster
     */
    @Override
    public final JFrame getFrame() {
        return this.frame;
    }

    /**
     * Gleicht den laufenden Zähler mit der Zeit des aktiven Elements ab.
     */
    final void syncCounter() {
        // The counter is only adjusted when UiToolbox.isDayChanged reports something to sync. A non-null
        // counter implies a non-null activeNode, because only startCounter creates one.
        if (UiToolbox.isDayChanged()) {
            UiToolbox.refreshToday();
            if (this.counter != null) {
                this.counter.value = activeNode.getOwnMinutesToday();
                this.counter.refreshLabel();
            }
        }
    }
}
