package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;

/**
 * Builds the stacked bar data: one column per depth level, one row per node.
 */
public final class SumBarDataset extends ChartDataBuilder {

	private String[] rowKeys;

	SumBarDataset(CalendarDay window, CalendarDay tab, int depth, TaskNode start) {
		super(window, tab, depth, start);
	}

	@Override
	public final void compute() {

		final TaskNode currStart = rootTask;
		final int currDepth = depth;

		final String[] columnKeys = new String[currDepth];

		// Column keys are built for levels 1 through currDepth.
		for (int i = 0; i < currDepth; i++) {
			columnKeys[i] = UiToolbox.levelTooltip(i + 1);
		}

		final Map<TaskNode, Integer> sumCache = new LinkedHashMap<>();
		final StopWatch prepareTimer = StopWatch.start("prepare sum data");
		// Sums the metric values of every node down to the given depth
		TaskTreeWalker.of(currStart, currDepth - 1).forEachWithDepth((currNode, index) -> {

			int sum = 0;
			for(CalendarDay metric : days()) {
				if(index == 0)
					sum += currNode.getTotalMinutes(metric);
				else
					sum += currNode.getOwnMinutes(metric);
			}

			sumCache.put(currNode, sum);

		});
		prepareTimer.stop();

		final StopWatch timer = StopWatch.start("sum bar");

		// One row per node collected in the sum pass.
		final int[][] tree = new int[sumCache.size()][currDepth];

		for(int i = 0; i < currDepth; i++) {

			final Map<TaskNode, Integer> treeCache = new LinkedHashMap<>();
			final int level = i;

			TaskTreeWalker.of(currStart, i).forEachWithDepth((currNode, index) -> {

				// Inside each level traversal, index 0 is the level's own node; its value sums its
				// subtree from sumCache, and its descendants are entered as 0 so each level has
				// one entry per row.
				if(index == 0) {

					Counter sum = new Counter(0);
					TaskTreeWalker.of(currNode, currDepth - level - 1).forEach(n -> sum.add(sumCache.get(n)));

					Toolbox.checkFirstIsNull(treeCache.put(currNode, sum.value));
					fillMap(currNode, currDepth - level - 1, treeCache);

				} else {
					Toolbox.checkFirstIsNull(treeCache.put(currNode, sumCache.get(currNode)));
				}

			});

			// Values are written from the last row upward, so map order is reversed into the
			// array.
			int x = treeCache.size() - 1;
			for(int y : treeCache.values()) {
				tree[x][i] = y;
				x--;
			}

		}

		timer.stop();

		final boolean[] emptyMap = buildExclusionMask(tree);
		final double[][] filteredTree = filterValues(tree, emptyMap);

		final List<DiagramRow> rows = buildColors(currStart, emptyMap);

		rowKeys = buildLabels(currStart, emptyMap);

		final String[][] labels = buildComments(currStart, currDepth, emptyMap);

		final CategoryDataset dataset = DatasetUtilities.createCategoryDataset(rowKeys, columnKeys, filteredTree);

		this.dataset = dataset;
		this.colors = rows;
		this.comments = labels;

	}

	/**
	 * Adds descendants down to maxDepth levels as zero entries, keeping the row count per level
	 * equal to sumCache.
	 */
	private void fillMap(TaskNode currNode, int maxDepth, Map<TaskNode, Integer> treeCache) {

		if(maxDepth == 0)
			return;

		for(TaskNode childNode : currNode.children) {
			Toolbox.checkFirstIsNull(treeCache.put(childNode, 0));
			fillMap(childNode, maxDepth - 1, treeCache);
		}
	}

	private String[][] buildComments(TaskNode start, int currDepth, boolean[] emptyMap) {

		final String[][] labels = new String[emptyMap.length][currDepth];
		final Counter y = Counter.create(0);
		final Counter z = Counter.create(0);

		for(int i = 0; i < emptyMap.length; i++) {
			labels[i] = new String[currDepth];
		}

		// Counts the rows that are not empty.
		int offset = 0;
		for(boolean empty : emptyMap) {
			if(!empty)
				offset++;
		}
		final int count = offset;

		TaskTreeWalker.of(start, currDepth - 1).forEachWithDepth((currNode, index) -> {

			y.add(1);

			// Walks emptyMap from the end, matching the reversed row order used for the tree.
			if(emptyMap[emptyMap.length - y.value]) {
				return;
			}

			z.add(1);

			final int i = count - z.value;

			for(CalendarDay type : days()) {

				final String value = currNode.getComment(type.toInt());
				if(value == null || value.isEmpty()) {
					continue;
				}

				for(int x = 0; x < currDepth; x++) {
					// Each label joins the non-empty values with break_.abstract__3 and is copied
					// into every depth column.
					labels[i][x] = labels[i][x] == null ? value : labels[i][x] + Globals.lineSeparator + value;
				}

			}

		});

		return labels;
	}

	public final int count() {
		return depth;
	}

}
