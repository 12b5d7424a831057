package unnamed;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

/**
 * Keeps every given component at the exact size of the pane. JLayeredPane has no layout manager by
 * default, so layers would not resize on their own.
 */
final class ComponentSizeSync implements ComponentListener
{
	private JLayeredPane pane;
	private JComponent[] components;

	ComponentSizeSync(final StatisticsFrame view, final JLayeredPane pane, final JComponent[] arr)
	{
		this.pane = pane;
		this.components = arr;
	}

	@Override
	public final void componentShown(final ComponentEvent e)
	{
	}

	@Override
	public final void componentResized(final ComponentEvent e)
	{
		final Dimension size = this.pane.getSize();
		for(final JComponent c : this.components)
		{
			c.setSize(size);
		}
	}

	@Override
	public final void componentMoved(final ComponentEvent e)
	{
	}

	@Override
	public final void componentHidden(final ComponentEvent e)
	{
	}
}
