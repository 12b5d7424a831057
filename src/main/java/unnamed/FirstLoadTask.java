package unnamed;

import java.awt.Component;

final class FirstLoadTask extends WorkerTask
{
	private return_ controller;

	/**
	 * Constructor.
	 * @param controller Controller owning the worker
	 * @param value The query parameters
	 * @param parent The parent window
	 */
	FirstLoadTask(final return_ controller, final SumBarDataset value, final Component parent)
	{
		super(value, parent);
		this.controller = controller;
	}

	/**
	 * Marks chart 0 as loaded, so startLoad skips it until tryLoad clears the flag.
	 */
	@Override protected final void onDone()
	{
		this.controller.firstLoaded = true;
		this.controller.presenter.bindBuilder((AbstractLabelBuilder) this.work);
	}

	/**
	 * Ends the presenter state opened by prepare() in startLoad, and clears the dirty flag.
	 */
	@Override protected final void onCancel()
	{
		this.controller.presenter.finish();
		this.controller.dirty = false;
	}
}
