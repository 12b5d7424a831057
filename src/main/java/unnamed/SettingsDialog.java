/*
 * Presents a modal Swing dialog that edits the shared ApplicationSettings holders and several
 * Globals fields, and it also reads and writes those values to the configuration file. Callers run
 * buildDialog to create the controls and showCurrentSettings to fill them. OK, from the button or
 * from Enter, runs apply, which copies the controls back, restarts the autosave timers, updates
 * the main view and saves. Cancel, Esc or a window close runs onEscape, which only hides the
 * dialog and reselects the look and feel shown on opening. The static loadConfiguration and
 * saveConfiguration work without a dialog and pair element names, with write producing text in the
 * form read converts back.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.ParseException;
import java.util.function.Consumer;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Settings dialog; also loads and saves the configuration file through ConfigurationStore.
 */
public final class SettingsDialog implements EscapeAction, ActionListener, WindowListener {

    /** The main view, refreshed after OK. */
    final StatusView mainView;
    /** Owner of the dialog; MainWindow replaces it when its frame changes. */
    JFrame ownerFrame;
    /** The dialog window, null until buildDialog() builds it. */
    JDialog dialog = null;

    /**
     * Holds every TimeFormat constant; apply compares its selection with the stored format to
     * decide whether the project counts as changed.
     */
    JComboBox<TimeFormat> timeFormatBox;
    /** Look-and-feel names in the order of Globals.installedLookAndFeels, applied live by LookAndFeelListener. */
    JComboBox<String> lookAndFeelBox;
    /**
     * Lists every TaskNameMode; each entry is drawn through ModeFormatter rather than its
     * toString.
     */
    JComboBox<TaskNameMode> trayTitleBox;
    /**
     * Where a row has a spinner, the check box shares that row with it: asav with asavSpinner,
     * projectSave with projectSaveSpinner, yearSpan with yearSpanSpinner and askLong with
     * maxDaysSpinner.
     */
    JCheckBox askToSaveBox, asavBox, projectSaveBox, trayIconBox, yearSpanBox, askLongBox;
    /**
     * Read back through valueOf, which commits any typed text before taking the number.
     */
    JSpinner asavSpinner, projectSaveSpinner, trayHistorySpinner, yearSpanSpinner, maxDaysSpinner;
    /** Name of the look and feel active when the dialog was opened (null if not listed); cancel returns to it. */
    private String shownLookAndFeel;

    /**
     * Only stores references; every control field stays null until buildDialog runs, so
     * showCurrentSettings, apply and onEscape require a built dialog.
     */
    public SettingsDialog(final JFrame ownerFrame, final StatusView mainView) {
        this.ownerFrame = ownerFrame;
        this.mainView = mainView;
    }

    /** Builds the dialog window into dialog, replacing an earlier one. */
    public final void buildDialog() {
        // The old window is disposed before the control fields are reassigned below, so the
        // earlier window's native resources are released.
        if (dialog != null) {
            dialog.dispose();
        }
        // The third argument makes the dialog modal, so a caller's setVisible(true) blocks until
        // OK, cancel or Esc hides it.
        dialog = new JDialog(ownerFrame, LocalizedTexts.applicationName + Messages.getText("projSplitSymbol")
                + Messages.getText("settingsTitle"), true);
        // The title-bar close button does not hide or dispose the dialog by itself; windowClosing
        // maps a close request to onEscape.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        UiToolbox.bindEscape(dialog.getRootPane(), this);
        // With WHEN_IN_FOCUSED_WINDOW, Enter fires OkListener whichever control inside the dialog
        // holds the focus.
        dialog.getRootPane().registerKeyboardAction(new OkListener(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        lookAndFeelBox = new JComboBox<>();
        // Names are added before the listener is attached, so filling the box does not trigger a
        // look-and-feel change.
        for (final UIManager.LookAndFeelInfo info : Globals.installedLookAndFeels) {
            lookAndFeelBox.addItem(info.getName());
        }
        // Later setSelectedItem calls in showCurrentSettings and onEscape notify this listener,
        // which applies the chosen look and feel at once.
        lookAndFeelBox.addActionListener(new LookAndFeelListener(this));
        timeFormatBox = new JComboBox<>(TimeFormat.values());
        trayTitleBox = new JComboBox<>(TaskNameMode.values());
        trayTitleBox.setRenderer(FormattingRenderer.create(new ModeFormatter()));
        askToSaveBox = new JCheckBox(Messages.getText("settingsAskToSave"));
        asavBox = new JCheckBox(Messages.getText("settingsAutosaveAsav"));
        projectSaveBox = new JCheckBox(Messages.getText("settingsAutosaveProject"));
        trayIconBox = new JCheckBox(Messages.getText("settingsTrayIcon"));
        yearSpanBox = new JCheckBox(Messages.getText("settingsStatisticsYears"));
        askLongBox = new JCheckBox(Messages.getText("settingsStatisticsAsk"));
        asavSpinner = Toolbox.createNumberSpinner(1, 10, 1440);
        projectSaveSpinner = Toolbox.createNumberSpinner(1, 10, 1440);
        trayHistorySpinner = Toolbox.createNumberSpinner(1, 5, 50);
        yearSpanSpinner = Toolbox.createNumberSpinner(1, 10, 100);
        maxDaysSpinner = Toolbox.createNumberSpinner(1, 200, 100000);

        // Four titled GridBagLayout panels; addRow appends rows to each in the order of the calls.
        final JPanel general = group("settingsGroupGeneral");
        addRow(general, new JLabel(Messages.getText("settingsLookAndFeel")), lookAndFeelBox);
        addRow(general, new JLabel(Messages.getText("settingsTimeFormat")), timeFormatBox);
        addRow(general, askToSaveBox, null);
        final JPanel autosave = group("settingsGroupAutosave");
        addRow(autosave, asavBox, asavSpinner);
        addRow(autosave, projectSaveBox, projectSaveSpinner);
        final JPanel tray = group("settingsGroupTray");
        addRow(tray, trayIconBox, null);
        addRow(tray, new JLabel(Messages.getText("settingsTrayHistory")), trayHistorySpinner);
        addRow(tray, new JLabel(Messages.getText("settingsTrayTitle")), trayTitleBox);
        final JPanel statistics = group("settingsGroupStatistics");
        addRow(statistics, yearSpanBox, yearSpanSpinner);
        addRow(statistics, askLongBox, maxDaysSpinner);

        final JPanel groups = new JPanel();
        // Stacks the four groups top to bottom, through the BoxLayout constant that BoxAxis maps
        // to.
        groups.setLayout(new BoxLayout(groups, BoxAxis.Y_AXIS.getAxis()));
        groups.add(general);
        groups.add(autosave);
        groups.add(tray);
        groups.add(statistics);

        final JButton ok = new JButton(Messages.getText("optionDecideOk"));
        final JButton cancel = new JButton(Messages.getText("optionDecideCancel"));
        // Both buttons report to actionPerformed, which tells them apart by action command; a
        // JButton without an explicit command uses its label text.
        ok.addActionListener(this);
        cancel.addActionListener(this);
        Toolbox.equalizeWidths(ok, cancel);
        final JPanel buttons = Toolbox.createFlowPanel(FlowAlignment.RIGHT);
        buttons.add(ok);
        buttons.add(cancel);

        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(groups, BorderLayout.CENTER);
        dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
        // Sizes the window to the preferred sizes of the groups and buttons.
        dialog.pack();
    }

    /**
     * Returns an empty GridBagLayout panel whose titled border shows the localized text for the
     * key.
     */
    private static JPanel group(final String titleKey) {
        final JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(UiToolbox.createTitledBorder(Messages.getText(titleKey)));
        return panel;
    }

    /** Adds one row; without a right component the left one takes the whole row. */
    private static void addRow(final JPanel panel, final JComponent left, final JComponent right) {
        final GridBagConstraints constraints = new GridBagConstraints();
        // Each component with gridwidth REMAINDER closes its row, so each addRow call starts on a
        // new line.
        constraints.gridy = GridBagConstraints.RELATIVE;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.insets = new Insets(2, 4, 2, 4);
        constraints.weightx = 1.0;
        // e.g. addRow(general, askToSaveBox, null) gives the check box a REMAINDER width, so it
        // spans the row alone.
        constraints.gridwidth = right == null ? GridBagConstraints.REMAINDER : 1;
        panel.add(left, constraints);
        if (right != null) {
            constraints.gridwidth = GridBagConstraints.REMAINDER;
            constraints.fill = GridBagConstraints.HORIZONTAL;
            // Extra width goes to the left column, while the right control stretches to fill its
            // own cell.
            constraints.weightx = 0.0;
            panel.add(right, constraints);
        }
    }

    /** Shows the current settings in the controls. */
    public final void showCurrentSettings() {
        final ApplicationSettings context = ApplicationSettings.getInstance();
        // Compared with the class name of each installed look and feel; if none matches,
        // shownLookAndFeel stays null and the box keeps its current selection.
        final String current = UIManager.getLookAndFeel().getClass().getName();
        shownLookAndFeel = null;
        for (final UIManager.LookAndFeelInfo info : Globals.installedLookAndFeels) {
            if (info.getClassName().equals(current)) {
                shownLookAndFeel = info.getName();
                lookAndFeelBox.setSelectedItem(shownLookAndFeel);
            }
        }
        // Each control receives the holder value it later writes back in apply.
        timeFormatBox.setSelectedItem(context.timeSettings.timeFormat);
        askToSaveBox.setSelected(Globals.askToSave);
        asavBox.setSelected(context.autosaveSettings.asavAutosaveEnabled);
        asavSpinner.setValue(context.autosaveSettings.asavAutosaveMinutes);
        projectSaveBox.setSelected(context.autosaveSettings.projectFileAutosaveEnabled);
        projectSaveSpinner.setValue(context.autosaveSettings.projectFileAutosaveMinutes);
        trayIconBox.setSelected(context.traySettings.iconEnabled);
        trayHistorySpinner.setValue(context.traySettings.historySize);
        trayTitleBox.setSelectedItem(context.traySettings.titleMode);
        yearSpanBox.setSelected(context.statisticsSettings.yearSpanLimitEnabled);
        yearSpanSpinner.setValue(context.statisticsSettings.maxYearSpan);
        askLongBox.setSelected(context.statisticsSettings.askBeforeLongCalculation);
        maxDaysSpinner.setValue(context.statisticsSettings.maxDays);
    }

    /**
     * If the typed text does not parse, the spinner model keeps its earlier value, e.g. typing
     * "abc" over 10 still yields 10.
     */
    private static int valueOf(final JSpinner spinner) {
        try {
            spinner.commitEdit();
        } catch (final ParseException e) {
            // The last valid value is kept
        }
        return ((Number) spinner.getValue()).intValue();
    }

    /** Stores the controls, restarts the autosave timers, refreshes the main view and saves. */
    private void apply() {
        final ApplicationSettings context = ApplicationSettings.getInstance();
        // The project file stores the time format too, so a new one is an edit of the open project.
        ((MainWindow) mainView).treeChanged |= timeFormatBox.getSelectedItem() != context.timeSettings.timeFormat;
        // Must follow the comparison above; once assigned, the two values always match and no
        // change would be recorded.
        context.timeSettings.timeFormat = (TimeFormat) timeFormatBox.getSelectedItem();
        Globals.askToSave = askToSaveBox.isSelected();
        context.autosaveSettings.asavAutosaveEnabled = asavBox.isSelected();
        context.autosaveSettings.asavAutosaveMinutes = valueOf(asavSpinner);
        context.autosaveSettings.projectFileAutosaveEnabled = projectSaveBox.isSelected();
        context.autosaveSettings.projectFileAutosaveMinutes = valueOf(projectSaveSpinner);
        context.traySettings.iconEnabled = trayIconBox.isSelected();
        context.traySettings.historySize = valueOf(trayHistorySpinner);
        context.traySettings.titleMode = (TaskNameMode) trayTitleBox.getSelectedItem();
        context.statisticsSettings.yearSpanLimitEnabled = yearSpanBox.isSelected();
        context.statisticsSettings.maxYearSpan = valueOf(yearSpanSpinner);
        context.statisticsSettings.askBeforeLongCalculation = askLongBox.isSelected();
        context.statisticsSettings.maxDays = valueOf(maxDaysSpinner);

        // true is paired with the project-file flag and false with the asav flag, so each timer
        // follows its own check box.
        AutosaveListener.INSTANCE.updateTimer(true, context.autosaveSettings.projectFileAutosaveEnabled);
        AutosaveListener.INSTANCE.updateTimer(false, context.autosaveSettings.asavAutosaveEnabled);
        // The tray setting is applied before the view refreshes, so the refresh sees the final
        // tray state.
        mainView.applyTraySettings(context.traySettings.iconEnabled);
        mainView.refreshAfterSettings();
        // Runs on every OK, so the file holds the just-applied values together with the current
        // window-size and path globals.
        SettingsDialog.saveConfiguration();
    }

    /** Esc or cancel: hides the dialog and returns to the look and feel it was opened with. */
    public final void onEscape() {
        // Reselecting notifies LookAndFeelListener and undoes a look and feel previewed while the
        // dialog was open; when the active one was not listed, nothing is reselected.
        if (shownLookAndFeel != null) {
            lookAndFeelBox.setSelectedItem(shownLookAndFeel);
        }
        // Only hides the dialog; the window and its controls remain and can be shown again after
        // showCurrentSettings.
        dialog.setVisible(false);
    }

    /**
     * The ok command also arrives from OkListener with the root pane as source, so only the command
     * is compared.
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        final String command = e.getActionCommand();
        // Both labels are looked up again and compared with the command; any other command is
        // ignored.
        if (Messages.getText("optionDecideOk").equals(command)) {
            apply();
            dialog.setVisible(false);
        } else if (Messages.getText("optionDecideCancel").equals(command)) {
            onEscape();
        }
    }

    /** Loads the configuration file into the settings holders; a missing file keeps the defaults. */
    public static void loadConfiguration() {
        final XmlNode root = ConfigurationStore.load();
        if (root == null) {
            return;
        }
        // Each read below is independent, so a file holding only some elements changes only those
        // values and the rest keep what they held.
        final ApplicationSettings context = ApplicationSettings.getInstance();
        read(root, "timeFormat", TimeFormat.class, value -> context.timeSettings.timeFormat = value);
        read(root, "autosaveAsav", Boolean.class, value -> context.autosaveSettings.asavAutosaveEnabled = value);
        read(root, "autosaveAsavInterval", Integer.class, value -> context.autosaveSettings.asavAutosaveMinutes = value);
        read(root, "autosaveProject", Boolean.class, value -> context.autosaveSettings.projectFileAutosaveEnabled = value);
        read(root, "autosaveProjectInterval", Integer.class, value -> context.autosaveSettings.projectFileAutosaveMinutes = value);
        read(root, "trayHistorySize", Integer.class, value -> context.traySettings.historySize = value);
        read(root, "trayIcon", Boolean.class, value -> context.traySettings.iconEnabled = value);
        // The element name comes from Globals and is shared with saveConfiguration.
        read(root, Globals.trayTaskNameFormatterModeKey, TaskNameMode.class, value -> context.traySettings.titleMode = value);
        read(root, "statisticsYearSpan", Integer.class, value -> context.statisticsSettings.maxYearSpan = value);
        read(root, "statisticsMaxDays", Integer.class, value -> context.statisticsSettings.maxDays = value);
        read(root, "statisticsYearSpanOn", Boolean.class, value -> context.statisticsSettings.yearSpanLimitEnabled = value);
        read(root, "statisticsAskLong", Boolean.class, value -> context.statisticsSettings.askBeforeLongCalculation = value);
        read(root, "askToSave", Boolean.class, value -> Globals.askToSave = value);
        read(root, "lastDirectory", String.class, value -> Globals.lastDirectory = value);
        // The last project is restored only while its path still names an existing regular file;
        // otherwise Globals.projectFile stays as it was.
        read(root, "lastProjectFile", String.class, value -> {
            if (new File(value).isFile()) {
                Globals.projectFile = new FileSpec(new File(value));
            }
        });
        read(root, "mainWindowSize", Dimension.class, value -> Globals.mainWindowSize = value);
        read(root, "mainWindowLocation", Point.class, value -> Globals.mainWindowLocation = value);
        read(root, "editDialogSize", Dimension.class, value -> Globals.editDialogSize = value);
        read(root, "statisticsWindowSize", Dimension.class, value -> Globals.statisticsWindowSize = value);
        // Any exception from setLookAndFeel is reported on standard error, and the current look
        // and feel stays active.
        read(root, "lookAndFeel", String.class, value -> {
            try {
                UIManager.setLookAndFeel(value);
            } catch (final java.lang.Exception e) {
                System.err.println("Look and feel \"" + value + "\" not available");
            }
        });
    }

    /**
     * Passes the converted text of the child element key to target; nothing happens if the element
     * is missing or its text does not convert.
     */
    private static <T> void read(final XmlNode root, final String key, final Class<T> type, final Consumer<T> target) {
        final ProjectXml xml = new ProjectXml();
        final String text = xml.getValue(root, key);
        // Strings skip conversion; a null text from getValue gives a null value, which is then
        // skipped.
        final Object value = type == String.class ? text : xml.convert(type, text);
        if (value != null) {
            // type.cast checks the converted object against the requested type before it reaches
            // the setter.
            target.accept(type.cast(value));
        }
    }

    /** Saves the settings holders to the configuration file. */
    public static void saveConfiguration() {
        final ApplicationSettings context = ApplicationSettings.getInstance();
        // Built fresh on each save, so the file always holds the complete current set of values.
        final XmlNode root = new XmlNode(null, "config", null);
        // Stores the class name, which loadConfiguration later passes straight to
        // UIManager.setLookAndFeel.
        write(root, "lookAndFeel", UIManager.getLookAndFeel().getClass().getName());
        write(root, "timeFormat", context.timeSettings.timeFormat);
        write(root, "autosaveAsav", context.autosaveSettings.asavAutosaveEnabled);
        write(root, "autosaveAsavInterval", context.autosaveSettings.asavAutosaveMinutes);
        write(root, "autosaveProject", context.autosaveSettings.projectFileAutosaveEnabled);
        write(root, "autosaveProjectInterval", context.autosaveSettings.projectFileAutosaveMinutes);
        write(root, "trayHistorySize", context.traySettings.historySize);
        write(root, "trayIcon", context.traySettings.iconEnabled);
        write(root, Globals.trayTaskNameFormatterModeKey, context.traySettings.titleMode);
        write(root, "statisticsYearSpan", context.statisticsSettings.maxYearSpan);
        write(root, "statisticsMaxDays", context.statisticsSettings.maxDays);
        write(root, "statisticsYearSpanOn", context.statisticsSettings.yearSpanLimitEnabled);
        write(root, "statisticsAskLong", context.statisticsSettings.askBeforeLongCalculation);
        write(root, "askToSave", Globals.askToSave);
        write(root, "lastDirectory", Globals.lastDirectory);
        // A null project file passes null, which write skips, so no lastProjectFile element is
        // written.
        write(root, "lastProjectFile", Globals.projectFile == null ? null : Globals.projectFile.getPath());
        write(root, "mainWindowSize", Globals.mainWindowSize);
        write(root, "mainWindowLocation", Globals.mainWindowLocation);
        write(root, "editDialogSize", Globals.editDialogSize);
        write(root, "statisticsWindowSize", Globals.statisticsWindowSize);
        // Clears the static pending root so the next parse starts a new tree.
        XmlNode.takeRoot();
        ConfigurationStore.getInstance().save(root);
    }

    /** Adds a child element with the value as text in the form the converters read; null is skipped. */
    private static void write(final XmlNode root, final String key, final Object value) {
        if (value == null) {
            return;
        }
        final String text;
        // Written as width and height separated by a space, e.g. 800 by 600 becomes "800 600".
        if (value instanceof Dimension size) {
            text = size.width + " " + size.height;
        } else if (value instanceof Point location) {
            // Same form for a location: x 120 and y 40 become "120 40".
            text = location.x + " " + location.y;
        } else if (value instanceof TimeFormat format) {
            // Must come before the general Enum branch, because TimeFormat is stored by ordinal,
            // e.g. its third constant becomes "2"; reordering TimeFormat constants changes what
            // saved files map to.
            text = String.valueOf(format.ordinal());
        } else if (value instanceof Enum<?> constant) {
            // Other enums, such as TaskNameMode, are stored by constant name.
            text = constant.name();
        } else {
            // Booleans, ints and strings use toString, e.g. true becomes "true" and 10 becomes
            // "10".
            text = value.toString();
        }
        new XmlNode(null, key, root).addText(text);
    }

    /**
     * A window close request is treated like cancel.
     */
    @Override
    public final void windowClosing(final WindowEvent event) {
        onEscape();
    }
    /**
     * The remaining window events need no handling.
     */
    @Override public final void windowActivated(final WindowEvent event) {}
    @Override public final void windowClosed(final WindowEvent event) {}
    @Override public final void windowDeactivated(final WindowEvent event) {}
    @Override public final void windowDeiconified(final WindowEvent event) {}
    @Override public final void windowIconified(final WindowEvent event) {}
    @Override public final void windowOpened(final WindowEvent event) {}
}
