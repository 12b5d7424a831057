package unnamed;

/**
 * Period of the data displayed.
 */
public enum StatisticsPeriod
{
	/**
	 * shiftDate rounds range bounds to the first or last day of one of these units.
	 */
	DAY, WEEK, MONTH, YEAR;
}
