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
 * Settings dialog; also loads and saves the configuration file through extends_.
 */
public final class Z implements EscapeAction, ActionListener, WindowListener {

    /** The main view, refreshed after OK. */
    final aG abstract__2;
    /** Owner of the dialog; MainWindow replaces it when its frame changes. */
    JFrame abstract__3;
    /** The dialog window, null until abstract__2() builds it. */
    JDialog abstract__4 = null;

    JComboBox<bk> timeFormatBox;
    /** Look-and-feel names in the order of break_.abstract__12, applied live by LookAndFeelListener. */
    JComboBox<String> assert__2;
    JComboBox<x> trayTitleBox;
    JCheckBox askToSaveBox, asavBox, projectSaveBox, trayIconBox, yearSpanBox, askLongBox;
    JSpinner asavSpinner, projectSaveSpinner, trayHistorySpinner, yearSpanSpinner, maxDaysSpinner;
    /** Name of the look and feel active when the dialog was opened (null if not listed); cancel returns to it. */
    private String shownLookAndFeel;

    public Z(final JFrame owner, final aG main) {
        this.abstract__3 = owner;
        this.abstract__2 = main;
    }

    /** Builds the dialog window into abstract__4, replacing an earlier one. */
    public final void abstract__2() {
        if (abstract__4 != null) {
            abstract__4.dispose();
        }
        abstract__4 = new JDialog(abstract__3, case_.abstract__2 + default_.abstract__6("projSplitSymbol")
                + default_.abstract__6("settingsTitle"), true);
        abstract__4.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        aM.abstract__10(abstract__4.getRootPane(), this);
        abstract__4.getRootPane().registerKeyboardAction(new OkListener(this),
                KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        assert__2 = new JComboBox<>();
        for (final UIManager.LookAndFeelInfo info : break_.abstract__12) {
            assert__2.addItem(info.getName());
        }
        assert__2.addActionListener(new LookAndFeelListener(this));
        timeFormatBox = new JComboBox<>(bk.values());
        trayTitleBox = new JComboBox<>(x.values());
        trayTitleBox.setRenderer(FormattingRenderer.create(new ModeFormatter()));
        askToSaveBox = new JCheckBox(default_.abstract__6("settingsAskToSave"));
        asavBox = new JCheckBox(default_.abstract__6("settingsAutosaveAsav"));
        projectSaveBox = new JCheckBox(default_.abstract__6("settingsAutosaveProject"));
        trayIconBox = new JCheckBox(default_.abstract__6("settingsTrayIcon"));
        yearSpanBox = new JCheckBox(default_.abstract__6("settingsStatisticsYears"));
        askLongBox = new JCheckBox(default_.abstract__6("settingsStatisticsAsk"));
        asavSpinner = boolean_.abstract__25(1, 10, 1440);
        projectSaveSpinner = boolean_.abstract__25(1, 10, 1440);
        trayHistorySpinner = boolean_.abstract__25(1, 5, 50);
        yearSpanSpinner = boolean_.abstract__25(1, 10, 100);
        maxDaysSpinner = boolean_.abstract__25(1, 200, 100000);

        final JPanel general = group("settingsGroupGeneral");
        addRow(general, new JLabel(default_.abstract__6("settingsLookAndFeel")), assert__2);
        addRow(general, new JLabel(default_.abstract__6("settingsTimeFormat")), timeFormatBox);
        addRow(general, askToSaveBox, null);
        final JPanel autosave = group("settingsGroupAutosave");
        addRow(autosave, asavBox, asavSpinner);
        addRow(autosave, projectSaveBox, projectSaveSpinner);
        final JPanel tray = group("settingsGroupTray");
        addRow(tray, trayIconBox, null);
        addRow(tray, new JLabel(default_.abstract__6("settingsTrayHistory")), trayHistorySpinner);
        addRow(tray, new JLabel(default_.abstract__6("settingsTrayTitle")), trayTitleBox);
        final JPanel statistics = group("settingsGroupStatistics");
        addRow(statistics, yearSpanBox, yearSpanSpinner);
        addRow(statistics, askLongBox, maxDaysSpinner);

        final JPanel groups = new JPanel();
        groups.setLayout(new BoxLayout(groups, aJ.Y_AXIS.abstract__2()));
        groups.add(general);
        groups.add(autosave);
        groups.add(tray);
        groups.add(statistics);

        final JButton ok = new JButton(default_.abstract__6("optionDecideOk"));
        final JButton cancel = new JButton(default_.abstract__6("optionDecideCancel"));
        ok.addActionListener(this);
        cancel.addActionListener(this);
        boolean_.abstract__27(ok, cancel);
        final JPanel buttons = boolean_.abstract__22(aW.RIGHT);
        buttons.add(ok);
        buttons.add(cancel);

        abstract__4.getContentPane().setLayout(new BorderLayout());
        abstract__4.getContentPane().add(groups, BorderLayout.CENTER);
        abstract__4.getContentPane().add(buttons, BorderLayout.SOUTH);
        abstract__4.pack();
    }

    private static JPanel group(final String titleKey) {
        final JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(aM.abstract__8(default_.abstract__6(titleKey)));
        return panel;
    }

    /** Adds one row; without a right component the left one takes the whole row. */
    private static void addRow(final JPanel panel, final JComponent left, final JComponent right) {
        final GridBagConstraints c = new GridBagConstraints();
        c.gridy = GridBagConstraints.RELATIVE;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(2, 4, 2, 4);
        c.weightx = 1.0;
        c.gridwidth = right == null ? GridBagConstraints.REMAINDER : 1;
        panel.add(left, c);
        if (right != null) {
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 0.0;
            panel.add(right, c);
        }
    }

    /** Shows the current settings in the controls. */
    public final void byte__2() {
        final class_ context = class_.abstract__2();
        final String current = UIManager.getLookAndFeel().getClass().getName();
        shownLookAndFeel = null;
        for (final UIManager.LookAndFeelInfo info : break_.abstract__12) {
            if (info.getClassName().equals(current)) {
                shownLookAndFeel = info.getName();
                assert__2.setSelectedItem(shownLookAndFeel);
            }
        }
        timeFormatBox.setSelectedItem(context.abstract__5.abstract__2);
        askToSaveBox.setSelected(break_.abstract__9);
        asavBox.setSelected(context.abstract__4.abstract__2);
        asavSpinner.setValue(context.abstract__4.assert__3);
        projectSaveBox.setSelected(context.abstract__4.assert__2);
        projectSaveSpinner.setValue(context.abstract__4.abstract__3);
        trayIconBox.setSelected(context.abstract__6.abstract__3);
        trayHistorySpinner.setValue(context.abstract__6.abstract__2);
        trayTitleBox.setSelectedItem(context.abstract__6.abstract__4);
        yearSpanBox.setSelected(context.data.snapEnabled);
        yearSpanSpinner.setValue(context.data.tolerance);
        askLongBox.setSelected(context.data.locked);
        maxDaysSpinner.setValue(context.data.maxDays);
    }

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
        final class_ context = class_.abstract__2();
        // The project file stores the time format too, so a new one is an edit of the open project.
        ((N) abstract__2).treeChanged |= timeFormatBox.getSelectedItem() != context.abstract__5.abstract__2;
        context.abstract__5.abstract__2 = (bk) timeFormatBox.getSelectedItem();
        break_.abstract__9 = askToSaveBox.isSelected();
        context.abstract__4.abstract__2 = asavBox.isSelected();
        context.abstract__4.assert__3 = valueOf(asavSpinner);
        context.abstract__4.assert__2 = projectSaveBox.isSelected();
        context.abstract__4.abstract__3 = valueOf(projectSaveSpinner);
        context.abstract__6.abstract__3 = trayIconBox.isSelected();
        context.abstract__6.abstract__2 = valueOf(trayHistorySpinner);
        context.abstract__6.abstract__4 = (x) trayTitleBox.getSelectedItem();
        context.data.snapEnabled = yearSpanBox.isSelected();
        context.data.tolerance = valueOf(yearSpanSpinner);
        context.data.locked = askLongBox.isSelected();
        context.data.maxDays = valueOf(maxDaysSpinner);

        AutosaveListener.INSTANCE.abstract__2(true, context.abstract__4.assert__2);
        AutosaveListener.INSTANCE.abstract__2(false, context.abstract__4.abstract__2);
        abstract__2.abstract__7(context.abstract__6.abstract__3);
        abstract__2.byte__2();
        Z.assert__2();
    }

    /** Esc or cancel: hides the dialog and returns to the look and feel it was opened with. */
    public final void boolean__2() {
        if (shownLookAndFeel != null) {
            assert__2.setSelectedItem(shownLookAndFeel);
        }
        abstract__4.setVisible(false);
    }

    /**
     * The ok command also arrives from OkListener with the root pane as source, so only the command
     * is compared.
     */
    @Override
    public final void actionPerformed(final ActionEvent e) {
        final String command = e.getActionCommand();
        if (default_.abstract__6("optionDecideOk").equals(command)) {
            apply();
            abstract__4.setVisible(false);
        } else if (default_.abstract__6("optionDecideCancel").equals(command)) {
            boolean__2();
        }
    }

    /** Loads the configuration file into the settings holders; a missing file keeps the defaults. */
    public static void break__2() {
        final abstract_ root = extends_.load();
        if (root == null) {
            return;
        }
        final class_ context = class_.abstract__2();
        read(root, "timeFormat", bk.class, value -> context.abstract__5.abstract__2 = value);
        read(root, "autosaveAsav", Boolean.class, value -> context.abstract__4.abstract__2 = value);
        read(root, "autosaveAsavInterval", Integer.class, value -> context.abstract__4.assert__3 = value);
        read(root, "autosaveProject", Boolean.class, value -> context.abstract__4.assert__2 = value);
        read(root, "autosaveProjectInterval", Integer.class, value -> context.abstract__4.abstract__3 = value);
        read(root, "trayHistorySize", Integer.class, value -> context.abstract__6.abstract__2 = value);
        read(root, "trayIcon", Boolean.class, value -> context.abstract__6.abstract__3 = value);
        read(root, break_.trayTaskNameFormatterModeKey, x.class, value -> context.abstract__6.abstract__4 = value);
        read(root, "statisticsYearSpan", Integer.class, value -> context.data.tolerance = value);
        read(root, "statisticsMaxDays", Integer.class, value -> context.data.maxDays = value);
        read(root, "statisticsYearSpanOn", Boolean.class, value -> context.data.snapEnabled = value);
        read(root, "statisticsAskLong", Boolean.class, value -> context.data.locked = value);
        read(root, "askToSave", Boolean.class, value -> break_.abstract__9 = value);
        read(root, "lastDirectory", String.class, value -> break_.boolean__2 = value);
        read(root, "lastProjectFile", String.class, value -> {
            if (new File(value).isFile()) {
                break_.assert__6 = new final_(new File(value));
            }
        });
        read(root, "mainWindowSize", Dimension.class, value -> break_.abstract__7 = value);
        read(root, "mainWindowLocation", Point.class, value -> break_.abstract__8 = value);
        read(root, "editDialogSize", Dimension.class, value -> break_.break__2 = value);
        read(root, "statisticsWindowSize", Dimension.class, value -> break_.assert__4 = value);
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
    private static <T> void read(final abstract_ root, final String key, final Class<T> type, final Consumer<T> target) {
        final foreach xml = new foreach();
        final String text = xml.getValue(root, key);
        final Object value = type == String.class ? text : xml.convert(type, text);
        if (value != null) {
            target.accept(type.cast(value));
        }
    }

    /** Saves the settings holders to the configuration file. */
    public static void assert__2() {
        final class_ context = class_.abstract__2();
        final abstract_ root = new abstract_(null, "config", null);
        write(root, "lookAndFeel", UIManager.getLookAndFeel().getClass().getName());
        write(root, "timeFormat", context.abstract__5.abstract__2);
        write(root, "autosaveAsav", context.abstract__4.abstract__2);
        write(root, "autosaveAsavInterval", context.abstract__4.assert__3);
        write(root, "autosaveProject", context.abstract__4.assert__2);
        write(root, "autosaveProjectInterval", context.abstract__4.abstract__3);
        write(root, "trayHistorySize", context.abstract__6.abstract__2);
        write(root, "trayIcon", context.abstract__6.abstract__3);
        write(root, break_.trayTaskNameFormatterModeKey, context.abstract__6.abstract__4);
        write(root, "statisticsYearSpan", context.data.tolerance);
        write(root, "statisticsMaxDays", context.data.maxDays);
        write(root, "statisticsYearSpanOn", context.data.snapEnabled);
        write(root, "statisticsAskLong", context.data.locked);
        write(root, "askToSave", break_.abstract__9);
        write(root, "lastDirectory", break_.boolean__2);
        write(root, "lastProjectFile", break_.assert__6 == null ? null : break_.assert__6.abstract__4());
        write(root, "mainWindowSize", break_.abstract__7);
        write(root, "mainWindowLocation", break_.abstract__8);
        write(root, "editDialogSize", break_.break__2);
        write(root, "statisticsWindowSize", break_.assert__4);
        // Clears the static pending root so the next parse starts a new tree.
        abstract_.abstract__3();
        extends_.getInstance().save(root);
    }

    /** Adds a child element with the value as text in the form the converters read; null is skipped. */
    private static void write(final abstract_ root, final String key, final Object value) {
        if (value == null) {
            return;
        }
        final String text;
        if (value instanceof Dimension d) {
            text = d.width + " " + d.height;
        } else if (value instanceof Point p) {
            text = p.x + " " + p.y;
        } else if (value instanceof bk format) {
            text = String.valueOf(format.ordinal());
        } else if (value instanceof Enum<?> constant) {
            text = constant.name();
        } else {
            text = value.toString();
        }
        new abstract_(null, key, root).abstract__2(text);
    }

    @Override
    public final void windowClosing(final WindowEvent event) {
        boolean__2();
    }
    @Override public final void windowActivated(final WindowEvent event) {}
    @Override public final void windowClosed(final WindowEvent event) {}
    @Override public final void windowDeactivated(final WindowEvent event) {}
    @Override public final void windowDeiconified(final WindowEvent event) {}
    @Override public final void windowIconified(final WindowEvent event) {}
    @Override public final void windowOpened(final WindowEvent event) {}
}
