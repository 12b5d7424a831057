package unnamed;

/**
 * Period of the data displayed.
 */
public enum super_
{
	/**
	 * shiftDate rounds range bounds to the first or last day of one of these units.
	 */
	DAY, WEEK, MONTH, YEAR;
}
