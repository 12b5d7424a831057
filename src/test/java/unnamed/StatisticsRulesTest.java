/*
 * Checks the rules the statistics period controller keeps when one date bound changes. A bound
 * that crosses the other drags it along, and month periods snap to whole months. The two bounds
 * stay within a ten-year difference, and a timeline with too many bars waits for a yes/no answer.
 * All three tests share one window opened by Ctrl+Y on the saved sample project, so each first
 * picks the day period and a twelve-day range and does not depend on the order the tests run in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static unnamed.StatisticsTest.button;
import static unnamed.StatisticsTest.click;
import static unnamed.StatisticsTest.data;
import static unnamed.StatisticsTest.day;
import static unnamed.StatisticsTest.period;

import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.BeforeClass;
import org.junit.Test;

/** PeriodController's bounds, the ten-year tolerance and the question before too many bars. */
public class StatisticsRulesTest {
    static StatisticsFrame w;

    @BeforeClass
    public static void start() throws Exception {
        w = StatisticsTest.open(StatisticsTest.startWithProject(), KeyEvent.VK_Y);
    }

    static List<Integer> bounds() {
        // Start and end as yyyymmdd integers, so a whole period state is checked in one assertion.
        return List.of(w.controller.startDay, w.controller.endDay);
    }

    @Test
    public void aStartAfterTheEndMovesTheEnd() throws Exception {
        click(w, LocalizedTexts.periodDayLabel);
        period(w, 20261201, 20261212);
        // In the day period a start after the end pulls the end onto the same day; the next step
        // shows the mirror case, where an end before the start pulls the start onto it.
        Gui.edt(() -> w.startDateSpinner.setValue(day(20261220)));
        assertEquals(List.of(20261220, 20261220), bounds());
        Gui.edt(() -> w.endDateSpinner.setValue(day(20261205)));
        assertEquals(List.of(20261205, 20261205), bounds());
        // Switching to months widens the single day to its month, first day to last.
        click(w, LocalizedTexts.periodMonthLabel);
        assertEquals(List.of(20261201, 20261231), bounds());
        // a month period moves the other bound by whole months
        Gui.edt(() -> w.controller.updateBound(20270115, true, 0));
        assertEquals(List.of(20270101, 20270131), bounds());
        Gui.edt(() -> w.controller.updateBound(20261130, false, 0));
        assertEquals(List.of(20261101, 20261130), bounds());
    }

    @Test
    public void moreThanTenYearsMoveTheOtherDateWithAMessage() throws Exception {
        click(w, LocalizedTexts.periodDayLabel);
        period(w, 20261201, 20261212);
        Gui.edt(() -> w.startDateSpinner.setValue(day(20100301)));
        // Traced: start year 2010 against end year 2026 differs by sixteen, so the end keeps its
        // month and day and moves to year 2020, exactly ten years after the start.
        assertEquals(List.of(20100301, 20201212), bounds());
        // The message is found by its text among the window's text areas.
        final JTextArea error = Gui.find(w.frame.getContentPane(), JTextArea.class,
                a -> a.getText() != null && a.getText().contains(Messages.getText("errorDiagramDateToLong")));
        assertTrue(error.isShowing());
        Gui.edt(() -> w.endDateSpinner.setValue(day(20350601)));
        // Moving the end to year 2035 likewise pulls the start to year 2025, keeping the start's
        // month and day.
        assertEquals(List.of(20250301, 20350601), bounds());
        // A year difference of exactly ten is accepted even though the span is almost eleven
        // years, and the message is hidden again.
        period(w, 20150101, 20251231);
        assertEquals(List.of(20150101, 20251231), bounds());
        assertFalse(error.isShowing());
    }

    @Test
    public void tooManyBarsAskFirst() throws Exception {
        click(w, LocalizedTexts.periodDayLabel);
        period(w, 20261201, 20261212);
        Gui.waitFor(() -> w.controller.isUpToDate());
        Gui.edt(() -> w.tabbedPane.setSelectedIndex(1));
        // Twelve days in the day period give twelve bars on the timeline tab.
        Gui.waitFor(() -> data(w.chartPanel2).getColumnCount() == 12 && w.controller.isUpToDate());
        final String yes = Messages.getText("optionDecideYes");
        // Moving the start back to the start of the year makes the day timeline far longer, so a
        // yes/no question appears instead of a new chart.
        Gui.edt(() -> w.startDateSpinner.setValue(day(20260101)));
        assertTrue(button(w, yes).isShowing());
        // No keeps the old chart of twelve bars.
        click(w, Messages.getText("optionDecideNo"));
        assertFalse(button(w, yes).isShowing());
        assertEquals(12, data(w.chartPanel2).getColumnCount());
        // Toggling empty bars recomputes the same long range, so the question comes back.
        Gui.edt(() -> w.emptyBarsToggle.doClick());
        assertTrue(button(w, yes).isShowing());
        click(w, yes);
        assertFalse(button(w, yes).isShowing());
        // With Yes the long range is computed, and with empty bars hidden only the four days that
        // hold minutes remain.
        Gui.waitFor(() -> data(w.chartPanel2).getColumnCount() == 4 && w.controller.isUpToDate());
        click(w, LocalizedTexts.periodWeekLabel);
        // Weeks give few enough bars that no question is asked.
        assertFalse(button(w, yes).isShowing());
        Gui.waitFor(() -> w.controller.isUpToDate());
        click(w, LocalizedTexts.periodDayLabel);
        assertTrue(button(w, yes).isShowing());
        // without the ask setting nothing is refused
        ApplicationSettings.getInstance().statisticsSettings.askBeforeLongCalculation = false;
        // The setting is read during this change and restored right after; the open question
        // disappears and the chart keeps only the three days with minutes up to the new end.
        Gui.edt(() -> w.endDateSpinner.setValue(day(20261211)));
        ApplicationSettings.getInstance().statisticsSettings.askBeforeLongCalculation = true;
        assertFalse(button(w, yes).isShowing());
        Gui.waitFor(() -> data(w.chartPanel2).getColumnCount() == 3);
    }
}
