/*
 * Marks each press, release, click, enter and exit event it receives as consumed, so later
 * handling that checks isConsumed can skip it; motion and wheel events pass through a different
 * listener type.
 */
package unnamed;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

/**
 * Consumes all mouse events.
 */
final class MouseEventConsumer implements MouseListener
{
	MouseEventConsumer(final StatisticsFrame view)
	{
	}

	@Override
	public final void mouseReleased(final MouseEvent e)
	{
		e.consume();
	}

	@Override
	public final void mousePressed(final MouseEvent e)
	{
		e.consume();
	}

	@Override
	public final void mouseExited(final MouseEvent e)
	{
		e.consume();
	}

	@Override
	public final void mouseEntered(final MouseEvent e)
	{
		e.consume();
	}

	@Override
	public final void mouseClicked(final MouseEvent e)
	{
		e.consume();
	}
}
