/*
 * Public mutable statistics limits with defaults: ten-year span, 200 days, two flags enabled.
 */
package unnamed;

public final class StatisticsSettings {
    public int maxYearSpan = 10;
    public int maxDays = 200;
    public boolean yearSpanLimitEnabled = true;
    public boolean askBeforeLongCalculation = true;

}
