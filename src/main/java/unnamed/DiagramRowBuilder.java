package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects one row per node with a positive total, linking each row to the next row's node.
 */
public final class DiagramRowBuilder extends DayRangeComputation {

	final List<DiagramRow> rows = new ArrayList<>();

	DiagramRowBuilder(CalendarDay metric, CalendarDay window, int depth, TaskNode start) {
		super(metric, window, depth, start);
	}

	@Override
	public final void compute() {

		final TaskNode currStart = rootTask;
		final int currDepth = depth;

		final ValueHolder last = new ValueHolder(null);
		TaskTreeWalker.of(currStart, currDepth).forEachWithDepth((currNode, index) -> {

			int sum = 0;
			for(CalendarDay metric : days()) {
				sum += currNode.getTotalMinutes(metric);
			}

			// Nodes whose summed metrics are 0 get no row and are not linked as next.
			if(sum > 0) {

				final String text = joinComments(currNode);
				final int childs = sumValues(currNode);

				// Link the previously added row to this node
				final DiagramRow previous = (DiagramRow) last.value;
				if(previous != null) {
					previous.nextNode = currNode;
				}

				// The own share is the total minus the children sum, for example 10 - 7 = 3.
				final DiagramRow node = new DiagramRow(currStart, currNode, sum, childs, sum - childs, text);
				rows.add(node);

				last.value = node;
			}

		});

	}

	private String joinComments(TaskNode currNode) {

		final StringBuilder text = new StringBuilder();

		for(CalendarDay type : days()) {
			final String value = currNode.getComment(type.toInt());
			if(value == null || value.isEmpty()) {
				continue;
			}

			// Each non-empty value ends with a newline, so the result is empty only when all
			// values are empty.
			text.append(value).append("\n");
		}

		return text.toString();
	}

	private int sumValues(TaskNode currNode) {

		int sum = 0;
		for(CalendarDay metric : days()) {
			sum += currNode.getOwnMinutes(metric);
		}

		return sum;
	}

}
