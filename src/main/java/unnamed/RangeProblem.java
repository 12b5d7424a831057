package unnamed;

/**
 * Types of changes.
 * Meant to be used as cheap enums.
 */
public final class RangeProblem
{
	/**
	 * Plain int constants, passed for example to view.showProblem.
	 */
	public static final int START = 1;
	/**
	 * Distinct values starting at 1; none of the constants is 0.
	 */
	public static final int END = 2;
	public static final int SPAN = 3;

	private static final int[] VALUES = { START, END, SPAN };
}
