/*
 * Builds a Swing statistics window and relays user input to a PeriodController, which then reports
 * its results back to this window. A side panel holds start and end date spinners, a level
 * spinner, four period radio buttons, an empty-bars toggle and today, yes/no and close buttons.
 * The right side holds two stacked bar chart tabs and a table tab, with a translucent overlay
 * layered above them. actionPerformed and stateChanged write each change into the controller, call
 * refreshControls to copy the stored values back into the controls, and call controller.tryLoad
 * for the visible tab; a false result shows the yes/no question panel. The controller calls back
 * through bindBuilder for the charts, apply for the table, showProblem for range errors, and
 * prepare and finish around a background DelayedHider thread.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.Legend;
import org.jfree.chart.LegendRenderingOrder;
import org.jfree.chart.StandardLegend;
import org.jfree.chart.event.ChartChangeEvent;
import org.jfree.chart.event.ChartChangeListener;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.StackedBarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;

public final class StatisticsFrame implements EscapeAction, ActionListener, WindowListener, ChangeListener, ChartChangeListener, StatisticsView {
     JFrame frame;
     JTabbedPane tabbedPane;
    private JPanel sidePanel;
     JSpinner startDateSpinner;
     JSpinner endDateSpinner;
     JSpinner levelSpinner;
    private final JButton todayButton;
    private JTextArea errorArea;
    private JTextArea questionArea;
    private JButton yesButton;
    private JButton noButton;
    private final JRadioButton dayRadio;
    private final JRadioButton weekRadio;
    private final JRadioButton monthRadio;
    private final JRadioButton yearRadio;
     /**
      * Handled by source in actionPerformed, because it has no text to serve as an action command;
      * its selected state is stored inverted in controller.keepEmptyBars.
      */
     final JToggleButton emptyBarsToggle;
    private JPanel questionPanel;

    /**
     * Holds the period, span, start and end day and dirty flags that every handler reads and
     * writes; it receives this frame as its view.
     */
    final  PeriodController controller;
    private final JButton levelMaxButton;
    final JButton exportButton;
    /**
     * Sits on layer 1 of the layered pane, above the tabs, and passes its mouse events to a
     * MouseEventConsumer; finish hides it.
     */
    final JPanel overlayPanel;

    /**
     * At most one DelayedHider thread at a time: prepare sets it only when null, and finish
     * interrupts and clears it.
     */
    private Thread thread;
    /**
     * generator1 belongs to chart 1 and generator2 to chart 2. Each one supplies both the item
     * labels and the tooltips of its chart's renderer.
     */
    private  DiagramLabelGenerator generator2;
    private  DiagramLabelGenerator generator1;
     ChartPanel chartPanel1;
     ChartPanel chartPanel2;
    private StatisticsPanel tablePanel;
    /**
     * The two legend flags in this object are read when the charts are built, and chartChanged
     * writes them back.
     */
    private final StatisticsViewState options;
    private ButtonGroup periodGroup;

    /**
     * The constructor builds the whole window and ties it to a new PeriodController. Nothing keeps a
     * reference to the instance except the listeners registered here.
     */
    private StatisticsFrame(TaskNode rootNode, StatisticsViewState options) {
        // options must be assigned before the controller is built, because the controller receives
        // both options and this frame.
        this.options = options;
        controller = new PeriodController(rootNode, options, this);
        tabbedPane = new JTabbedPane();

        JPanel loadingOverlay = new JPanel();
        // An alpha of 50 out of 255 leaves the gray about one fifth opaque, so the tabs stay
        // visible beneath it.
        loadingOverlay.setBackground(withAlpha(Color.GRAY, 50));
        JPanel overlay = new JPanel(new BorderLayout());
        overlay.setOpaque(false);
        overlay.add(loadingOverlay, BorderLayout.CENTER);
        overlay.addMouseListener(new MouseEventConsumer(this));
        overlayPanel = overlay;

        frame = new JFrame(Messages.getText("Statistics.Main.Title"));
        // Escape on the root pane calls onEscape, which hides and disposes the frame.
        UiToolbox.bindEscape(frame.getRootPane(), this);
        frame.addComponentListener(new ChartResizeListener(this));
        frame.setIconImage(Toolkit.getDefaultToolkit().getImage(Icons.TRAY_IMAGE_URL));
        frame.addWindowListener(this);
        frame.getContentPane().setLayout(new BorderLayout());
        // Disposal on close leads to windowClosed, which clears the component fields.
        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        frame.setSize(Globals.statisticsWindowSize);
        Toolbox.centerWindow(frame, null);

        sidePanel = new JPanel();
        sidePanel.setLayout(new BoxLayout(sidePanel, BoxLayout.Y_AXIS));
        sidePanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

        JPanel startPanel = new JPanel();
        startPanel.setLayout(new BoxLayout(startPanel, BoxLayout.X_AXIS));
        sidePanel.add(startPanel);
        startDateSpinner = Toolbox.createDateSpinner();
        startDateSpinner.setToolTipText(Messages.getText("Statistics.Period.Date.Start.Textfield"));
        // BoxLayout stretches children up to their maximum size, so capping it at the preferred
        // size keeps the spinner from widening with the panel.
        startDateSpinner.setMaximumSize(startDateSpinner.getPreferredSize());
        startPanel.add(startDateSpinner);

        sidePanel.add(Box.createVerticalStrut(5));

        JPanel endPanel = new JPanel();
        endPanel.setLayout(new BoxLayout(endPanel, BoxLayout.X_AXIS));
        sidePanel.add(endPanel);
        endDateSpinner = Toolbox.createDateSpinner();
        endDateSpinner.setToolTipText(Messages.getText("Statistics.Period.Date.End.Textfield"));
        endDateSpinner.setMaximumSize(endDateSpinner.getPreferredSize());
        endPanel.add(endDateSpinner);

        sidePanel.add(Box.createVerticalStrut(5));

        JPanel levelPanel = new JPanel();
        levelPanel.setOpaque(false);
        levelPanel.setLayout(new BoxLayout(levelPanel, BoxLayout.X_AXIS));
        sidePanel.add(levelPanel);
        levelSpinner = Toolbox.createNumberSpinner(1, 1, 100);
        levelSpinner.setToolTipText(Messages.getText("diagramTooltipLevelTextfield"));
        levelSpinner.setMaximumSize(levelSpinner.getPreferredSize());
        ((SpinnerNumberModel) levelSpinner.getModel()).setMaximum(Integer.MAX_VALUE);
        levelPanel.add(levelSpinner);
        levelPanel.add(Box.createHorizontalGlue());
        // Capping the level row at the date row's preferred width keeps the spinner and the Lmax
        // button aligned under the date spinners.
        levelPanel.setMaximumSize(endPanel.getPreferredSize());

        // The "Lmax" action command is what actionPerformed matches to set the span to the tree
        // depth.
        levelMaxButton = createButton(Messages.getText("diagramLevelMax"), "Lmax", Messages.getText("diagramTooltipLevelMax"), null);
        Dimension levelMaxSize = levelMaxButton.getPreferredSize();
        // The button takes the spinner's height so that both sit in one even row.
        levelMaxSize.height = levelSpinner.getPreferredSize().height;
        levelMaxButton.setPreferredSize(levelMaxSize);
        // Needs both levelSpinner and controller, so it can only run after both exist.
        updateLevelMax();
        levelPanel.add(levelMaxButton);

        sidePanel.add(Box.createVerticalStrut(10));

        JPanel periodPanel = new JPanel();
        periodPanel.setLayout(new BoxLayout(periodPanel, BoxLayout.X_AXIS));
        sidePanel.add(periodPanel);

        periodGroup = new ButtonGroup();
        dayRadio = new JRadioButton();
        weekRadio = new JRadioButton();
        monthRadio = new JRadioButton();
        yearRadio = new JRadioButton();
        // selectPeriod also sets the calendar field of both date models, so it must run after the
        // date spinners and radios are created.
        selectPeriod(controller.period);
        levelSpinner.setValue(controller.span);

        dayRadio.setOpaque(false);
        weekRadio.setOpaque(false);
        monthRadio.setOpaque(false);
        yearRadio.setOpaque(false);

        // None of the radios gets an action command, so Swing reports each label as its command;
        // actionPerformed compares against these same LocalizedTexts labels.
        dayRadio.setText(LocalizedTexts.periodDayLabel);
        weekRadio.setText(LocalizedTexts.periodWeekLabel);
        monthRadio.setText(LocalizedTexts.periodMonthLabel);
        yearRadio.setText(LocalizedTexts.periodYearLabel);

        dayRadio.addActionListener(this);
        weekRadio.addActionListener(this);
        monthRadio.addActionListener(this);
        yearRadio.addActionListener(this);

        // The group makes the four radios mutually exclusive, so selecting one in selectPeriod
        // clears the others.
        periodGroup.add(dayRadio);
        periodGroup.add(weekRadio);
        periodGroup.add(monthRadio);
        periodGroup.add(yearRadio);

        dayRadio.setToolTipText(Messages.getText("diagramTooltipRadio"));
        weekRadio.setToolTipText(Messages.getText("diagramTooltipRadio"));
        monthRadio.setToolTipText(Messages.getText("diagramTooltipRadio"));
        yearRadio.setToolTipText(Messages.getText("diagramTooltipRadio"));

        JPanel radioPanel = new JPanel();
        // Two rows of two: day and week on top, month and year below, filled in the order added.
        radioPanel.setLayout(new GridLayout(2, 2));
        radioPanel.setOpaque(false);
        sidePanel.add(radioPanel);
        radioPanel.add(dayRadio);
        radioPanel.add(weekRadio);
        radioPanel.add(monthRadio);
        radioPanel.add(yearRadio);
        radioPanel.setMaximumSize(radioPanel.getPreferredSize());

        sidePanel.add(Box.createVerticalStrut(10));

        JPanel togglePanel = new JPanel();
        togglePanel.setLayout(new BoxLayout(togglePanel, BoxLayout.X_AXIS));
        togglePanel.setOpaque(false);
        sidePanel.add(togglePanel);
        togglePanel.add(Box.createHorizontalGlue());
        togglePanel.add(Box.createHorizontalGlue());

        emptyBarsToggle = new JToggleButton();
        emptyBarsToggle.setToolTipText(Messages.getText("diagramTooltipDisplayEmptyBars"));
        emptyBarsToggle.setIcon(Icons.NODE_ANALYZE_EMPTY);
        emptyBarsToggle.addActionListener(this);
        emptyBarsToggle.setMargin(Globals.toggleButtonMargin);
        togglePanel.add(emptyBarsToggle);

        // No action command is given, so actionPerformed recognizes this button by source rather
        // than by text; its text is refreshed after UiToolbox.refreshToday below.
        todayButton = createButton(UiToolbox.todayText, null, Messages.getText("diagramTooltipToday"), null);
        togglePanel.add(Box.createHorizontalGlue());
        togglePanel.add(todayButton);

        // The toggle takes the today button's height. Fixing its preferred, minimum and maximum
        // sizes to the same value stops BoxLayout from resizing it.
        Dimension size = emptyBarsToggle.getPreferredSize();
        size.height = todayButton.getPreferredSize().height;
        emptyBarsToggle.setPreferredSize(size);
        emptyBarsToggle.setMinimumSize(size);
        emptyBarsToggle.setMaximumSize(size);

        sidePanel.add(Box.createVerticalStrut(10));

        // Recognized by source in actionPerformed, where it leads only to the refresh; finish
        // enables it.
        exportButton = createButton(LocalizedTexts.exportLabel, null, LocalizedTexts.exportTooltip, null);
        JPanel gluePanel = new JPanel();
        gluePanel.setLayout(new BoxLayout(gluePanel, BoxLayout.X_AXIS));
        gluePanel.setOpaque(false);
        sidePanel.add(gluePanel);
        for (int x = 0; x < 9; x++) {
            gluePanel.add(Box.createHorizontalGlue());
        }

        sidePanel.add(Box.createVerticalStrut(15));

        errorArea = new JTextArea();
        errorArea.setEditable(false);
        errorArea.setOpaque(false);
        errorArea.setLineWrap(true);
        errorArea.setWrapStyleWord(true);
        // Stays hidden until showProblem fills it; clearWarning hides and empties it again.
        errorArea.setVisible(false);

        errorArea.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.red, 1),
                BorderFactory.createEmptyBorder(1, 1, 1, 1)));

        // The maximum is taken from the preferred size while the area is still empty.
        errorArea.setMaximumSize(errorArea.getPreferredSize());
        sidePanel.add(errorArea);

        sidePanel.add(Box.createVerticalStrut(5));

        // The question panel stays hidden until tryLoad returns false. clearWarning hides it at
        // the start of every action and every spinner change.
        questionPanel = new JPanel();
        questionPanel.setLayout(new BoxLayout(questionPanel, BoxLayout.Y_AXIS));
        sidePanel.add(questionPanel);

        questionArea = new JTextArea();
        questionArea.setEditable(false);
        questionArea.setOpaque(false);
        questionArea.setLineWrap(true);
        questionArea.setWrapStyleWord(true);
        questionArea.setText(Messages.getText("optionQuestionLongCalculation"));

        questionArea.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(Color.red, 1),
                BorderFactory.createEmptyBorder(1, 1, 1, 1)));

        // The localized Yes and No texts are both label and action command, which is how
        // actionPerformed tells them apart.
        yesButton = createButton(Messages.getText("optionDecideYes"), Messages.getText("optionDecideYes"),
                null, null);
        noButton = createButton(Messages.getText("optionDecideNo"), Messages.getText("optionDecideNo"),
                null, null);

        questionPanel.setVisible(false);
        questionArea.setVisible(true);
        yesButton.setVisible(true);
        noButton.setVisible(true);

        questionPanel.add(questionArea);

        JPanel yesNoPanel = new JPanel();
        yesNoPanel.setLayout(new BoxLayout(yesNoPanel, BoxLayout.X_AXIS));
        yesNoPanel.add(Box.createHorizontalGlue());
        yesNoPanel.add(yesButton);
        yesNoPanel.add(Box.createHorizontalStrut(5));
        yesNoPanel.add(noButton);
        yesNoPanel.add(Box.createHorizontalGlue());

        questionPanel.setMaximumSize(questionPanel.getPreferredSize());
        questionPanel.add(yesNoPanel);

        // The glue takes up the free vertical space, pushing the close row to the bottom of the
        // side panel.
        sidePanel.add(Box.createGlue());

        JPanel closePanel = new JPanel();
        closePanel.setLayout(new BoxLayout(closePanel, BoxLayout.X_AXIS));
        sidePanel.add(closePanel);

        // The close button's command is its text, which actionPerformed compares in order to
        // dispose the frame.
        closePanel.add(createButton(Messages.getText("optionDecideClose"), Messages.getText("optionDecideClose"),
                Messages.getText("projTooltipClose"), null));

        tabbedPane.setVisible(true);

        // tabs on the bottom layer, the loading overlay above them
        JLayeredPane layeredPane = new JLayeredPane();
        // JLayeredPane has no layout manager by default, so its children are sized through the
        // ComponentSizeSync registered below with both of them.
        layeredPane.add(tabbedPane, JLayeredPane.DEFAULT_LAYER);
        layeredPane.add(overlayPanel, Integer.valueOf(1));

        JComponent[] components = new JComponent[] { overlayPanel, tabbedPane};
        layeredPane.addComponentListener(new ComponentSizeSync(this, layeredPane, components));

        frame.getContentPane().add(sidePanel, BorderLayout.WEST);
        frame.getContentPane().add(layeredPane, BorderLayout.CENTER);
        UiToolbox.refreshToday();
        // The today text is read again after refreshToday so the button shows the current value.
        todayButton.setText(UiToolbox.todayText);

        JFreeChart chart1;
        JFreeChart chart2;

        // An empty dataset lets both charts be created before any data exists.
        // bindBuilder(AbstractLabelBuilder) later replaces it through plot.setDataset.
        CategoryDataset dataset = DatasetUtilities.createCategoryDataset(new String[0], new String[0], new double[0][0]);

        // The arguments are an empty title, a legend, tooltips and no URLs; setLegendVisible then
        // keeps or removes that legend according to the stored option.
        chart1 = ChartFactory.createStackedBarChart("", Messages.getText("Statistics.Axis.Title.X"),
                Messages.getText("Statistics.Axis.Title.Y"), dataset, PlotOrientation.VERTICAL, true, true, false);
        chart1.addChangeListener(this);
        setLegendVisible(this.options.firstChartLegendVisible, chart1);

        chart2 = ChartFactory.createStackedBarChart("", Messages.getText("Statistics.Axis.Title.X"),
                Messages.getText("Statistics.Axis.Title.Y"), dataset, PlotOrientation.VERTICAL, true, true, false);
        chart2.addChangeListener(this);
        setLegendVisible(this.options.secondChartLegendVisible, chart2);

        chartPanel1 = new ChartPanel(chart1);
        // Tabs are added in the order 0, 1, 2, which is the order currentTabIndex checks and the
        // index passed to tryLoad.
        addTab(new NamedComponent(Messages.getText("Statistics.Main.Tab1"), chartPanel1));

        chartPanel2 = new ChartPanel(chart2);
        addTab(new NamedComponent(Messages.getText("Statistics.Main.Tab2"), chartPanel2));

        tablePanel = StatisticsPanel.create();
        addTab(new NamedComponent(Messages.getText("Statistics.Main.Tab3"), tablePanel));

        CategoryPlot plot;
        StackedBarRenderer renderer;

        plot = (CategoryPlot) chart1.getPlot();
        // Each chart gets its own MinutesAxis instance.
        plot.setRangeAxis(new MinutesAxis());
        // Each chart has its own generator, because bindBuilder(AbstractLabelBuilder) sets different fields on
        // each one.
        generator1 = DiagramLabelGenerator.create();
        generator2 = DiagramLabelGenerator.create();

        renderer = (StackedBarRenderer) plot.getRenderer();
        // Item labels are switched on so the generator's labels appear on the bars, not only in
        // tooltips.
        renderer.setItemLabelsVisible(true);
        renderer.setLabelGenerator(generator1);
        renderer.setToolTipGenerator(generator1);

        plot = (CategoryPlot) chart2.getPlot();
        plot.setRangeAxis(new MinutesAxis());

        renderer = (StackedBarRenderer) plot.getRenderer();
        renderer.setItemLabelsVisible(true);
        renderer.setLabelGenerator(generator2);
        renderer.setToolTipGenerator(generator2);

        // Registered after all three tabs exist, so adding them fires no selection events into
        // SelectionListener.
        tabbedPane.addChangeListener(new SelectionListener(this));

        // If tryLoad returns false for the current tab, the yes/no question panel is shown
        // instead of a result.
        this.controller.readViewState();
        // JTabbedPane keeps only the selected tab's component visible, and currentTabIndex depends
        // on that; right after construction the first tab is selected.
        int currentTabIndex = currentTabIndex();
        if (!this.controller.tryLoad(currentTabIndex)) {
            questionPanel.setVisible(true);
        }

        // ChartViewStarter runs later on the event dispatch thread, after the constructor has
        // returned.
        EventQueue.invokeLater(new ChartViewStarter(this));
    }

    /**
     * The color keeps its RGB and takes the new alpha, which must lie in 0 to 255 or the Color
     * constructor throws IllegalArgumentException.
     */
    private static Color withAlpha(Color color, int alpha) {
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
    }

    private void updateLevelMax() {
        // Enabled only while the level is below controller.rootNode.depth(). At that limit or
        // above it, the button is disabled.
        int level = (int) levelSpinner.getValue();
        // Example: with a depth of 4, levels 1 to 3 enable the button, and 4 or any higher value
        // disables it.
        levelMaxButton.setEnabled(level < controller.rootNode.depth());
    }

    /**
     * When actionCommand is null the button reports its text as its command. Every caller here
     * passes a null preferredSize, so the look and feel computes the size.
     */
    private JButton createButton(String text, String actionCommand, String toolTip, Dimension preferredSize) {
        JButton button = new JButton(text);
        if (actionCommand != null) {
            button.setActionCommand(actionCommand);
        }
        button.setToolTipText(toolTip);
        button.setPreferredSize(preferredSize);
        button.addActionListener(this);
        button.setMargin(new Insets(0, 0, 0, 0));
        return button;
    }

    public final void windowClosed(WindowEvent event) {
        // Only the non-final fields are cleared; the final ones, such as the radios, the toggle,
        // the buttons and overlayPanel, keep their references.
        frame = null;
        tabbedPane = null;
        sidePanel = null;
        startDateSpinner = null;
        endDateSpinner = null;
        levelSpinner = null;
        questionPanel = null;
        errorArea = null;
        questionArea = null;
        yesButton = null;
        noButton = null;
        chartPanel1 = null;
        chartPanel2 = null;
    }

    public final void windowActivated(WindowEvent event) {
    }

    public final void windowClosing(WindowEvent event) {
    }

    public final void windowDeactivated(WindowEvent event) {
    }

    public final void windowDeiconified(WindowEvent event) {
    }

    public final void windowIconified(WindowEvent event) {
    }

    public final void windowOpened(WindowEvent event) {
    }

    /**
     * Besides selecting the radio, this sets the field the date spinners step when their arrows
     * are used; for example, WEEK uses WEEK_OF_MONTH, so one click moves the date by a week.
     */
    private void selectPeriod(StatisticsPeriod period) {
        int dateField = -1;
        if (period == StatisticsPeriod.DAY) {
            // setSelected fires no ActionEvent, so refreshControls can call this without
            // re-entering actionPerformed.
            dayRadio.setSelected(true);
            dateField = Calendar.DAY_OF_MONTH;
        } else if (period == StatisticsPeriod.WEEK) {
            weekRadio.setSelected(true);
            dateField = Calendar.WEEK_OF_MONTH;
        } else if (period == StatisticsPeriod.MONTH) {
            monthRadio.setSelected(true);
            dateField = Calendar.MONTH;
        } else if (period == StatisticsPeriod.YEAR) {
            yearRadio.setSelected(true);
            dateField = Calendar.YEAR;
        } else  {
            // Any other period reaches Toolbox.unreachable with dateField still at -1.
            Toolbox.unreachable(new Object[]{period});
        }
        SpinnerDateModel model = (SpinnerDateModel) startDateSpinner.getModel();
        SpinnerDateModel model2 = (SpinnerDateModel) endDateSpinner.getModel();
        model.setCalendarField(dateField);
        model2.setCalendarField(dateField);
    }

    private void addTab(NamedComponent tab) {
        this.tabbedPane.add(tab.name, tab.component);
    }

    /**
     * Source checks come before action-command checks, since the toggle, today and export buttons
     * carry no command of their own.
     */
    public final void actionPerformed(ActionEvent event) {
        boolean dateChanged = false;
        // Clearing first means any error text or question left from the previous action is gone
        // before the new action is handled.
        clearWarning();

        Object source = event.getSource();
        String action = event.getActionCommand();

        if (source == emptyBarsToggle) {
            boolean hideEmptyBars = this.emptyBarsToggle.isSelected();
            // The state flag holds the inverse of the toggle: selected means "hide empty bars",
            // which stores false.
            controller.keepEmptyBars = !hideEmptyBars;
            // Marking the state dirty makes the tryLoad call reload even when no date or period
            // changed.
            controller.dirty = true;
            controller.tryLoad(currentTabIndex());
        } else if (source == todayButton) {
            // Today switches to day periods and sets both bounds to the same day with offset 0,
            // giving a range of a single day.
            int today = CalendarHelper.todayAsInt();
            controller.setPeriod(StatisticsPeriod.DAY);
            controller.updateBound(today, true, 0);
            controller.updateBound(today, false, 0);
            // dateChanged forces the tryLoad below even if isUpToDate reports true after the
            // bounds are set.
            dateChanged = true;
        } else if (source == exportButton) {
            // only the refresh below
        } else if (action.equals(Messages.getText("optionDecideClose"))) {
            this.frame.dispose();
        } else if (action.equals("Lmax")) {
            // The span jumps to rootNode.depth(); refreshControls then shows that value in the
            // level spinner.
            controller.setSpan(controller.rootNode.depth());
        } else {
            if (action.equals("SDdayNext")) {
                controller.updateBound(controller.startDay, true, 1);
            } else if (action.equals("SDdayBack")) {
                controller.updateBound(controller.startDay, true, -1);
            } else if (action.equals("EDdayNext")) {
                controller.updateBound(controller.endDay, false, 1);
            } else if (action.equals("EDdayBack")) {
                controller.updateBound(controller.endDay, false, -1);
            } else if (action.equals(Messages.getText("optionDecideNo"))) {
                // No keeps the shown result; asking again at once would bring the question back.
                return;
            } else if (action.equals(Messages.getText("optionDecideYes"))) {
                // After setting ignoreNextChange, control falls through with periodChosen at 0 to
                // the refresh and isUpToDate check at the end.
                controller.ignoreNextChange = true;
            }

            // Only a period radio keeps periodChosen at 1. The current start and end are then
            // resubmitted with offset 0 under the new period.
            int periodChosen = 1;

            if (action.equals(LocalizedTexts.periodDayLabel)) {
                controller.setPeriod(StatisticsPeriod.DAY);
            } else if (action.equals(LocalizedTexts.periodWeekLabel)) {
                controller.setPeriod(StatisticsPeriod.WEEK);
            } else if (action.equals(LocalizedTexts.periodMonthLabel)) {
                controller.setPeriod(StatisticsPeriod.MONTH);
            } else if (action.equals(LocalizedTexts.periodYearLabel)) {
                controller.setPeriod(StatisticsPeriod.YEAR);
            } else {
                periodChosen = 0;
            }

            if (periodChosen != 0) {
                controller.updateBound(controller.startDay, true, 0);
                controller.updateBound(controller.endDay, false, 0);
            }
        }

        // Copies the controller's values back into the spinners and radios, so that any bound the
        // controller adjusted becomes visible.
        refreshControls();

        // A recompute happens when the today button changed the dates, or whenever
        // controller.isUpToDate() returns false.
        if (dateChanged || !controller.isUpToDate()) {
            // A false result from tryLoad shows the question panel and a true result hides it.
            questionPanel.setVisible(!controller.tryLoad(currentTabIndex()));
        }
    }

    /**
     * Updates the controls to the values currently stored in the state.
     */
    final void refreshControls() {
        // This runs after every handled change, so all the controls match the controller's state.
        levelSpinner.setValue(controller.span);

        int startIndex = controller.startDay;
        int endIndex = controller.endDay;
        // Stored day indexes are turned back into Date values for the spinners through CalendarDay.
        startDateSpinner.setValue(CalendarDay.fromInt(startIndex).toDate());
        endDateSpinner.setValue(CalendarDay.fromInt(endIndex).toDate());
        // The spinners are repainted explicitly after both values are set.
        startDateSpinner.repaint();
        endDateSpinner.repaint();

        selectPeriod(controller.period);
    }

    /**
     * A visible legend lists series in reverse order. This matches the reversed color list in
     * bindBuilder(AbstractLabelBuilder).
     */
    private static void setLegendVisible(boolean visible, JFreeChart chart) {
        if (visible) {
            // createInstance returns a Legend, which is cast to StandardLegend so its rendering
            // order can be set.
            final StandardLegend legend = (StandardLegend) Legend.createInstance(chart);
            legend.setRenderingOrder(LegendRenderingOrder.REVERSE);
            chart.setLegend(legend);
        } else {
            // A null legend removes the legend; chartChanged then stores false for that chart.
            chart.setLegend(null);
        }
    }

    private void clearWarning() {
        errorArea.setVisible(false);
        // After setText(null) the text reads as empty, so the next showProblem starts a new
        // message rather than appending to the old one.
        errorArea.setText(null);
        questionPanel.setVisible(false);
    }

    /**
     * The tab is found by which panel is visible, checked in tab order. If none is visible,
     * Toolbox.unreachable is called and -1 is returned.
     */
    private int currentTabIndex() {
        int index;
        // Relies on JTabbedPane keeping only the selected tab's component visible.
        if (chartPanel1.isVisible()) {
            index = 0;
        } else if (chartPanel2.isVisible()) {
            index = 1;
        } else if (tablePanel.isVisible()) {
            index = 2;
        } else {
            index = -1;
            Toolbox.unreachable();
        }
        return index;
    }

    /**
     * The three spinners share this handler and are told apart by event source.
     */
    public final void stateChanged(ChangeEvent event) {
        Object source = event.getSource();

        if (source == startDateSpinner) {
            Date date = (Date) startDateSpinner.getValue();
            CalendarDay newDate = CalendarDay.fromMillis(date.getTime());
            // Only a day that differs from the stored one is submitted. refreshControls writes the
            // stored day back into this spinner, and this check stops that write from being
            // submitted again.
            if (newDate.toInt() != controller.startDay) {
                clearWarning();
                CalendarHelper calendar = CalendarHelper.getInstance();
                calendar.setDate(newDate);
                // The chosen day goes through CalendarHelper and back to a day index before it is
                // passed as the start bound with offset 0.
                controller.updateBound(CalendarDay.fromCalendar(calendar.calendar).toInt(), true, 0);
            }
        } else if (source == endDateSpinner) {
            Date date = (Date) endDateSpinner.getValue();
            CalendarDay newDate = CalendarDay.fromMillis(date.getTime());
            if (newDate.toInt() != controller.endDay) {
                clearWarning();
                CalendarHelper calendar = CalendarHelper.getInstance();
                calendar.setDate(newDate);
                // Same path as the start spinner, except that false marks this value as the end
                // bound.
                controller.updateBound(CalendarDay.fromCalendar(calendar.calendar).toInt(), false, 0);
            }
        } else if (source == levelSpinner) {
            clearWarning();
            // The button state is computed from the raw spinner value, before the clamp below.
            updateLevelMax();
            // Example: with a depth of 4 and a spinner value of 9, the span becomes 4, and
            // refreshControls puts 4 back into the spinner.
            int value = Math.min((int) levelSpinner.getValue(), controller.rootNode.depth());
            controller.setSpan(value);
        } else {
            // Any source other than the three spinners goes to Toolbox.unreachable.
            Toolbox.unreachable(new Object[]{source, event});
        }

        refreshControls();
        // tryLoad runs only when the controller reports it is not up to date, and the question
        // panel is shown when that load returns false.
        if (!controller.isUpToDate()) {
            questionPanel.setVisible(!controller.tryLoad(currentTabIndex()));
        }
    }

    public final void onEscape() {
        // The frame is hidden before disposal; disposal in turn leads to windowClosed.
        frame.setVisible(false);
        frame.dispose();
    }

    public final void prepare() {
        // A repeated prepare while a hider thread exists does nothing, so only one thread runs.
        if (thread != null) {
            return;
        }
        // DelayedHider gets this frame and runs on a thread of its own, off the event dispatch
        // thread.
        thread = new Thread(new DelayedHider(this));
        thread.start();
    }

    public final void finish() {
        if (thread != null) {
            // The thread is interrupted and the field is cleared, which lets prepare start a
            // new one later.
            thread.interrupt();
            thread = null;
        }

        overlayPanel.setVisible(false);
        // The export button is enabled exactly when the empty-bars toggle is disabled.
        exportButton.setEnabled(!emptyBarsToggle.isEnabled());
    }

    @Override
    public final Component getComponent() {
        // Returns null once windowClosed has cleared the field.
        return frame;
    }

    /**
     * Records each chart's legend state into options, so the legend choice is kept in the view
     * state; events from any other chart are ignored.
     */
    public final void chartChanged(ChartChangeEvent event) {
        JFreeChart chart = event.getChart();
        if (chart == null) {
            return;
        }

        if (chart == chartPanel1.getChart()) {
            options.firstChartLegendVisible = chart.getLegend() != null;
        } else if (chart == chartPanel2.getChart()) {
            options.secondChartLegendVisible = chart.getLegend() != null;
        }
    }

    /**
     * The constructor builds and wires the whole window; the new instance is not stored.
     */
    public static void open(TaskNode rootNode, StatisticsViewState options) {
        new StatisticsFrame(rootNode, options);
    }

    public final void bindBuilder(AbstractLabelBuilder output) {
        ChartPanel panel;
        // The target chart is the one on the visible tab. When the table tab is visible, nothing
        // is changed.
        if (chartPanel1.isVisible()) {
            generator1.comments = output.comments;
            panel = chartPanel1;
        } else if (chartPanel2.isVisible()) {
            // Only the second chart's generator receives splitLabels. This cast requires
            // that output to be a TimeCategoryDataset.
            generator2.daySplitLabels = ((TimeCategoryDataset) output).splitLabels;
            generator2.comments = output.comments;
            panel = chartPanel2;
        } else {
            return;
        }

        CategoryPlot plot;
        JFreeChart chart;
        StackedBarRenderer renderer;

        chart = panel.getChart();
        plot = (CategoryPlot) chart.getPlot();

        chart.setTitle(output.label);
        // The builder's dataset replaces the empty placeholder or the previous result as a whole.
        plot.setDataset(output.dataset);
        // Turning automatic tick units back on lets the minutes axis pick tick spacing that suits
        // the new value range.
        plot.getRangeAxis().setAutoTickUnitSelection(true);

        renderer = (StackedBarRenderer) plot.getRenderer();
        List<Color> colors = output.colors;
        // Collections.reverse reorders output.colors itself. Example: colors A, B, C give series 0
        // C, series 1 B and series 2 A, which fits the reversed legend order.
        Collections.reverse(colors);

        int series = 0;
        for (Color color : colors) {
            renderer.setSeriesPaint(series, color);
            series++;
        }
    }

    /**
     * This fills the table only while the table tab is visible. Otherwise it calls Toolbox.unreachable.
     */
    public final void apply(DayRangeComputation output) {
        if (tablePanel.isVisible()) {
            tablePanel.label.setText(output.label);

            // The computation is cast to DiagramRowBuilder to get its rows, so apply expects that
            // subtype.
            DiagramRowBuilder rowBuilder = (DiagramRowBuilder) output;
            List<DiagramRow> diagramRows = rowBuilder.rows;

            DefaultTableModel tableModel = (ReadOnlyTableModel) tablePanel.table.getModel();
            for (DiagramRow diagramRow : diagramRows) {
            }

            ApplicationSettings settings = ApplicationSettings.getInstance();

            // Column 0 holds the row object, and these three indexes are the time value columns.
            int totalColumn = 1;
            int selfColumn = 2;
            int childrenColumn = 3;

            TimeSettings timeSettings = settings.timeSettings;
            // One row per DiagramRow, each with four cells: the row object followed by the total,
            // self and children minutes.
            Object[][] rows = new Object[diagramRows.size()][4];
            int row = 0;
            for (DiagramRow diagramRow : diagramRows) {
                // DiagramRowValue wraps the row for column 0, which uses StatsCellRenderer set
                // below.
                rows[row][0] = new DiagramRowValue(diagramRow);

                // A row whose totalMinutes is zero or negative shows blank text in the three
                // value columns instead of numbers.
                if (diagramRow.totalMinutes > 0) {
                    // Example: a row with totalMinutes 90, selfMinutes 30 and childrenMinutes 60
                    // stores those three numbers in columns 1 to 3.
                    rows[row][totalColumn] = diagramRow.totalMinutes;
                    rows[row][selfColumn] = diagramRow.selfMinutes;
                    rows[row][childrenColumn] = diagramRow.childrenMinutes;
                } else {
                    rows[row][totalColumn] = "";
                    rows[row][selfColumn] = "";
                    rows[row][childrenColumn] = "";
                }

                row++;
            }

            // The whole table is replaced by the new rows. The column header array comes from
            // tablePanel.columnNames.
            tableModel.setDataVector(rows, tablePanel.columnNames);
            // Each of the three time columns is set up by tablePanel after setDataVector, because
            // replacing the data can rebuild the table's columns.
            tablePanel.configureTimeColumn(totalColumn);
            tablePanel.configureTimeColumn(selfColumn);
            tablePanel.configureTimeColumn(childrenColumn);

            // Column 0 is at least 300 pixels wide and uses StatsCellRenderer for the DiagramRowValue cells.
            final TableColumn column0 = tablePanel.columnAt(0);
            column0.setMinWidth(300);
            column0.setCellRenderer(StatsCellRenderer.create());
        } else {
            Toolbox.unreachable();
        }
    }

    /**
     * Messages accumulate: each call appends to any text already shown, and clearWarning resets
     * it. Example: a second problem gives the first text, a line of dashes, then the new message.
     */
    public final void showProblem(int problem, boolean isStart) {
        String text;
        text = errorArea.getText();

        String errorMessage = "";

        // RangeProblem.SPAN gives the fixed no-values message and ignores isStart.
        if (problem == RangeProblem.SPAN) {
            errorMessage = Messages.getText("errorDiagramNoValues");
        } else {
            String from;
            String to;

            // isStart decides which label names the problem date. The other label fills the "to"
            // side.
            if (isStart) {
                // With isStart true, the start label names the problem date and the end label is
                // the other side; false swaps the two.
                from = LocalizedTexts.startDateLabel;
                to = LocalizedTexts.endDateLabel;
            } else {
                from = LocalizedTexts.endDateLabel;
                to = LocalizedTexts.startDateLabel;
            }

            if (problem == RangeProblem.START) {
                // The message starts with the label of the problem date, then the localized
                // message, then the configured maxYearSpan and the years label in parentheses.
                errorMessage = String.format("%s%s (%s %s)",
                        from,
                        Messages.getText("errorDiagramDateToLong"),
                        ApplicationSettings.getInstance().statisticsSettings.maxYearSpan,
                        LocalizedTexts.periodYearsLabel);
            } else if (problem == RangeProblem.END) {
                // The problem date's label appears twice, around the moved message, and the other
                // date's label ends the text.
                errorMessage = String.format("%s%s%s %s %s",
                        from,
                        Messages.getText("errorDiagramDateMoved"),
                        from,
                        Messages.getText("errorDiagramDateBefore"),
                        to);
            }
        }

        // A null or empty current text means no earlier problem is shown, so no separator is
        // added.
        if (text != null && !text.isEmpty()) {
            errorArea.setText(text + "\n-------\n" + errorMessage);
        } else {
            errorArea.setText(errorMessage);
        }
        errorArea.setVisible(true);
    }

}
