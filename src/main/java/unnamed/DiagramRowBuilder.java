/*
 * Turns a task tree, walked down to a depth limit, into diagram rows for each node whose total
 * minutes over the day range are positive. Each row records that total, the node's own minutes,
 * the difference as children minutes, and the node's non-empty day comments. Each new row becomes
 * the nextNode of the row added before it, so the rows form a linked sequence in walk order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class DiagramRowBuilder extends DayRangeComputation {

	final List<DiagramRow> rows = new ArrayList<>();

	DiagramRowBuilder(CalendarDay start, CalendarDay end, int depth, TaskNode root) {
		super(start, end, depth, root);
	}

	@Override
	public final void compute() {

		final TaskNode root = rootTask;
		final int currDepth = depth;

		// A mutable holder lets the lambda remember the last added row between calls; zero-total
		// nodes never replace it.
		final ValueHolder last = new ValueHolder(null);
		TaskTreeWalker.of(root, currDepth).forEachWithDepth((currNode, remainingDepth) -> {

			int sum = 0;
			for(CalendarDay day : days()) {
				sum += currNode.getTotalMinutes(day);
			}

			if(sum > 0) {

				final String comments = joinComments(currNode);
				final int selfMinutes = sumValues(currNode);

				// Link the previously added row to this node
				final DiagramRow previous = (DiagramRow) last.value;
				if(previous != null) {
					previous.nextNode = currNode;
				}

				// The children share is the total minus the own minutes, for example 10 - 7 = 3.
				final DiagramRow row = new DiagramRow(root, currNode, sum, selfMinutes, sum - selfMinutes, comments);
				rows.add(row);

				last.value = row;
			}

		});

	}

	private String joinComments(TaskNode currNode) {

		final StringBuilder text = new StringBuilder();

		for(CalendarDay day : days()) {
			final String value = currNode.getComment(day.toInt());
			if(value == null || value.isEmpty()) {
				continue;
			}

			text.append(value).append("\n");
		}

		return text.toString();
	}

	private int sumValues(TaskNode currNode) {

		int sum = 0;
		for(CalendarDay day : days()) {
			sum += currNode.getOwnMinutes(day);
		}

		return sum;
	}

}
