package unnamed;

import javax.swing.SpinnerDateModel;

/**
 * A mouse-wheel listener that steps date spinners.
 * These spinners are managed by a <tt>SpinnerDateModel</tt> that can be easily retrieved
 * using JSpinner#getModel().
 * 
 */
public final class DateStepper extends SpinnerWheelListener {

	public static final DateStepper create(final SpinnerDateModel model) {
		return new DateStepper(model);
	}
	
	private DateStepper(final SpinnerDateModel model) {
		super(model);
	}
	
	/**
	 * @return the next date.
	 */
	@Override
	protected final Object nextValue() {
		// Reads the value one step ahead without changing the model; the result is null when it
		// would pass the model's end bound.
		return ((SpinnerDateModel)model).getNextValue();
	}

	/**
	 * @return the previous date.
	 */
	@Override
	protected final Object previousValue() {
		// Reads the value one step back without changing the model; the result is null when it
		// would pass the model's start bound.
		return ((SpinnerDateModel)model).getPreviousValue();
	}

}
