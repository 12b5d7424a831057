package unnamed;

import java.awt.Component;

/**
 * Dummy class to encapsulate key value pairs.
 */
final class this_
{
	String name = null;
	Component component = null;

	/**
	 * Either argument may be null. Nothing here checks them.
	 */
	this_(final String name, final Component component)
	{
		this.name = name;
		this.component = component;
	}
}
