package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects one row per node with a positive total, linking each row to the next row's node.
 */
public final class DiagramRowBuilder extends g {

	final List<DiagramRow> rows = new ArrayList<>();

	DiagramRowBuilder(aQ metric, aQ window, int depth, v start) {
		super(metric, window, depth, start);
	}

	@Override
	public final void abstract__3() {

		final v currStart = abstract__5;
		final int currDepth = abstract__4;

		final ValueHolder last = new ValueHolder(null);
		TaskTreeWalker.of(currStart, currDepth).forEachWithDepth((currNode, index) -> {

			int sum = 0;
			for(aQ metric : abstract__2()) {
				sum += currNode.abstract__8(metric);
			}

			// Nodes whose summed metrics are 0 get no row and are not linked as next.
			if(sum > 0) {

				final String text = joinNames(currNode);
				final int childs = sumValues(currNode);

				// Link the previously added row to this node
				final DiagramRow previous = (DiagramRow) last.value;
				if(previous != null) {
					previous.next = currNode;
				}

				// The own share is the total minus the children sum, for example 10 - 7 = 3.
				final DiagramRow node = new DiagramRow(currStart, currNode, sum, childs, sum - childs, text);
				rows.add(node);

				last.value = node;
			}

		});

	}

	private String joinNames(v currNode) {

		final StringBuilder text = new StringBuilder();

		for(aQ type : abstract__2()) {
			final String value = currNode.abstract__9(type.abstract__6());
			if(value == null || value.isEmpty()) {
				continue;
			}

			// Each non-empty value ends with a newline, so the result is empty only when all
			// values are empty.
			text.append(value).append("\n");
		}

		return text.toString();
	}

	private int sumValues(v currNode) {

		int sum = 0;
		for(aQ metric : abstract__2()) {
			sum += currNode.assert__3(metric);
		}

		return sum;
	}

}
