package unnamed;

import java.awt.Component;

final class SecondLoadTask extends WorkerTask
{
	private PeriodController controller;

	/**
	 * Constructor.
	 * @param controller Controller owning worker
	 * @param dataset The query parameters
	 * @param parent The parent window
	 */
	SecondLoadTask(final PeriodController controller, final TimeCategoryDataset dataset, final Component parent)
	{
		super(dataset, parent);
		this.controller = controller;
	}

	/**
	 * Marks chart 1 as loaded, so startLoad skips it until tryLoad clears the flag.
	 */
	@Override protected final void onSuccess()
	{
		this.controller.secondLoaded = true;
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
