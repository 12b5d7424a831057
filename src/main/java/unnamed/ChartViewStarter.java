package unnamed;

final class ChartViewStarter implements Runnable
{
	private StatisticsFrame view;

	ChartViewStarter(final StatisticsFrame view)
	{
		this.view = view;
	}

	/**
	 * The spinners are wired and the layout is arranged before the frame becomes visible.
	 */
	@Override
	public final void run()
	{
		this.view.startDateSpinner.addChangeListener(this.view);
		this.view.endDateSpinner.addChangeListener(this.view);
		this.view.levelSpinner.addChangeListener(this.view);
		this.view.refreshControls();
		this.view.frame.setVisible(true);
	}
}
