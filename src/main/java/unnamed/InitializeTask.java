/*
 * Runs the initializer, then sets its initialized flag only if initialize returns without
 * throwing.
 */
package unnamed;

final class InitializeTask implements Runnable
{
	private Initializer initializer;

	InitializeTask(Initializer initializer)
	{
		this.initializer = initializer;
	}

	@Override
	public final void run()
	{
		initializer.initialize();
		initializer.initialized = true;
	}
}
