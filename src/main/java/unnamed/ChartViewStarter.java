package unnamed;

final class ChartViewStarter implements Runnable
{
	private throw_ view;

	ChartViewStarter(final throw_ view)
	{
		this.view = view;
	}

	/**
	 * The sliders are wired and the layout is arranged before the frame becomes visible.
	 */
	@Override
	public final void run()
	{
		this.view.startSlider.addChangeListener(this.view);
		this.view.endSlider.addChangeListener(this.view);
		this.view.spanSlider.addChangeListener(this.view);
		this.view.arrange();
		this.view.frame.setVisible(true);
	}
}
