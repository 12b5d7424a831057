/*
 * Mutable statistics view state: a day range that starts and ends today, a period, a step and two
 * legend flags.
 */
package unnamed;

public final class StatisticsViewState {

    CalendarDay start = CalendarDay.now();
    CalendarDay end = start;
    StatisticsPeriod period = StatisticsPeriod.DAY;
    int step = 0;
    boolean firstChartLegendVisible = false;
    boolean secondChartLegendVisible = false;

    /**
     * Sets the period, a step of 1 and both legends visible; start and end keep today.
     */
    public StatisticsViewState(final int stp, final StatisticsPeriod aPeriod, final boolean aStarted, final boolean aRunning, final int repStep) {
        period = aPeriod;
        step = 1;
        firstChartLegendVisible = true;
        secondChartLegendVisible = true;
    }

}
