package unnamed;

import java.awt.Component;

final class ThirdLoadTask extends WorkerTask
{
	private PeriodController controller;
	private DiagramRowBuilder query;

	/**
	 * Constructor.
	 * @param controller Controller owning the worker
	 * @param value The query parameters
	 * @param parent The parent window
	 * @param query The query passed to the view when done
	 */
	ThirdLoadTask(final PeriodController controller, final DiagramRowBuilder value, final Component parent, final DiagramRowBuilder query)
	{
		super(value, parent);
		this.controller = controller;
		this.query = query;
	}

	/**
	 * Marks chart 2 as loaded. The view gets the original query, not a worker result.
	 * startLoad passes the same object as both value and query.
	 */
	@Override protected final void onSuccess()
	{
		this.controller.thirdLoaded = true;
		this.controller.view.apply(this.query);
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
