package unnamed;

import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.axis.NumberAxis;
import org.jfree.ui.RectangleEdge;

/**
 * Number axis whose tick unit is swapped after automatic selection.
 */
final class MinutesAxis extends NumberAxis {

	// Stores the automatically chosen tick size, then replaces the tick unit
	@Override
	protected final void selectVerticalAutoTickUnit(Graphics2D g2, Rectangle2D dataArea, Rectangle2D bounds, RectangleEdge edge) {
		// The parent picks a standard tick unit for the data area; it must run first so
		// getTickUnit below returns that choice.
		super.selectVerticalAutoTickUnit(g2, dataArea, bounds, edge);
		// The chosen size is saved before the unit is replaced, so it is read from the original
		// unit.
		Globals.autoTickSize = (int) getTickUnit().getSize();
		setTickUnit(new DateTickUnit(this));
	}

}
