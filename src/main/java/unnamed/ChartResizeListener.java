/*
 * Re-enables automatic tick-unit selection on the range axes of the view's two charts after each
 * resize; moves do nothing.
 */
package unnamed;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CategoryPlot;

final class ChartResizeListener extends ComponentAdapter
{
	private StatisticsFrame view;

	ChartResizeListener(final StatisticsFrame view)
	{
		this.view = view;
	}

	@Override
	public final void componentMoved(final ComponentEvent e)
	{
	}

	@Override
	public final void componentResized(final ComponentEvent e)
	{
		final JFreeChart chart1 = this.view.chartPanel1.getChart();
		// Throws ClassCastException if a panel's chart plot is not a CategoryPlot.
		final CategoryPlot plot1 = (CategoryPlot)chart1.getPlot();
		final JFreeChart chart2 = this.view.chartPanel2.getChart();
		final CategoryPlot plot2 = (CategoryPlot)chart2.getPlot();
		plot1.getRangeAxis().setAutoTickUnitSelection(true);
		plot2.getRangeAxis().setAutoTickUnitSelection(true);
	}
}
