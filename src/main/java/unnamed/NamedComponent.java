package unnamed;

import java.awt.Component;

/**
 * Dummy class to encapsulate key value pairs.
 */
final class NamedComponent
{
	String name = null;
	Component component = null;

	/**
	 * Either argument may be null. Nothing here checks them.
	 */
	NamedComponent(final String name, final Component component)
	{
		this.name = name;
		this.component = component;
	}
}
