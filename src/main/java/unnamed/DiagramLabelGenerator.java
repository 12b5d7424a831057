/*
 * Builds bar labels and HTML tooltips for category charts from the dataset value and the per-cell
 * comments the caller places in the two arrays. Both methods format the value with the
 * application's time format. Labels gain " *" when the cell has a comment, and tooltips show the
 * row key, an optional day-split label and the comment, or "-" when there is none.
 */
package unnamed;

import org.jfree.chart.labels.CategoryToolTipGenerator;
import org.jfree.chart.labels.StandardCategoryLabelGenerator;
import org.jfree.data.category.CategoryDataset;

/**
 * Generates labels and tooltips to the diagrams.
 */
final class DiagramLabelGenerator extends StandardCategoryLabelGenerator implements CategoryToolTipGenerator
{
	/** Labels per column appended to the tooltip, may be null. */
	String[] daySplitLabels;
	/** Comments per row and column. */
	String[][] comments;

	public static final DiagramLabelGenerator create()
	{
		return new DiagramLabelGenerator();
	}

	private DiagramLabelGenerator()
	{
	}

	public final String generateToolTip(final CategoryDataset dataset, final int row, final int column)
	{
		String daySplitSuffix = "";
		String comment;

		if(this.daySplitLabels != null)
		{
			// When set, daySplitLabels must hold an entry for every column index the chart asks
			// about.
			daySplitSuffix = Messages.getText("Statistics.Axis.Daysplit") + this.daySplitLabels[column];
		}

		String tooltip = dataset.getRowKeys().get(row) + daySplitSuffix;

		if(this.hasComment(row, column))
		{
			// The comment is XML-escaped before newlines become <br>, so the inserted tags
			// themselves are not escaped.
			comment = Toolbox.escapeXml(this.comments[row][column]).replaceAll("\n", "<br>");
		}else
		{
			comment = "-";
		}

		StringBuilder html = new StringBuilder("<html>");
		html.append(Toolbox.escapeXml(tooltip))
			.append(Messages.getText("diagramTooltipTimeIdentifier"))
			.append(ApplicationSettings.getInstance().timeSettings.timeFormat.format(dataset.getValue(row, column).intValue()))
			.append("<br/><br/>")
			.append(Messages.getText("diagramTooltipComments"))
			.append("<br><div style=\"padding-left: 12px;\">")
			.append(comment)
			.append("</div></html>");
		return html.toString();
	}

	private boolean hasComment(final int row, final int column)
	{
		// Needs comments set and covering this row and column; a null or empty entry both count as
		// no comment.
		return this.comments[row][column] != null && !this.comments[row][column].isEmpty();
	}

	@Override
	public final String generateLabel(final CategoryDataset dataset, final int row, final int column)
	{
		final TimeFormat format = ApplicationSettings.getInstance().timeSettings.timeFormat;
		final String value;
		value = format.format(dataset.getValue(row, column).intValue());
		if(this.hasComment(row, column))
		{
			return value + " *";
		}else
		{
			return value;
		}
	}
}
