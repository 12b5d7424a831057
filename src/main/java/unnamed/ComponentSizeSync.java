/*
 * Keeps every component in the array the same size as the layered pane: each resize event reads
 * the pane's current size and copies it onto all of them, so layers stacked in the pane fill it.
 * Shown, moved and hidden events are ignored.
 */
package unnamed;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;

final class ComponentSizeSync implements ComponentListener
{
	private JLayeredPane pane;
	private JComponent[] components;

	ComponentSizeSync(final StatisticsFrame view, final JLayeredPane pane, final JComponent[] components)
	{
		this.pane = pane;
		this.components = components;
	}

	@Override
	public final void componentShown(final ComponentEvent e)
	{
	}

	@Override
	public final void componentResized(final ComponentEvent e)
	{
		final Dimension size = this.pane.getSize();
		for(final JComponent component : this.components)
		{
			component.setSize(size);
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
