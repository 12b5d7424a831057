package unnamed;

import java.awt.Component;

final class FirstLoadTask extends WorkerTask
{
	private PeriodController controller;

	/**
	 * Constructor.
	 * @param controller Controller owning the worker
	 * @param dataset The query parameters
	 * @param parent The parent window
	 */
	FirstLoadTask(final PeriodController controller, final SumBarDataset dataset, final Component parent)
	{
		super(dataset, parent);
		this.controller = controller;
	}

	/**
	 * Marks chart 0 as loaded, so startLoad skips it until tryLoad clears the flag.
	 */
	@Override protected final void onSuccess()
	{
		this.controller.firstLoaded = true;
		this.controller.view.bindBuilder((AbstractLabelBuilder) this.work);
	}

	/**
	 * Ends the view state opened by prepare() in startLoad, and clears the dirty flag.
	 */
	@Override protected final void onFinished()
	{
		this.controller.view.finish();
		this.controller.dirty = false;
	}
}
