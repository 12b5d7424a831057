/*
 * Builds a bar chart category dataset of minutes over the day range, with one column per tree
 * level up to depth and one row per walked node. A first walk caches each node's own minutes, or
 * its total at the deepest level, so summing a truncated subtree gives its full total. Each
 * level's column gives the level's nodes their subtree sum, shallower nodes their own minutes and
 * deeper nodes zero. Rows are stored in reverse walk order, then masked and paired with colours,
 * labels and comments.
 */
package unnamed;

import java.awt.Color;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;

public final class SumBarDataset extends AbstractLabelBuilder {

	private String[] rowKeys;

	SumBarDataset(CalendarDay start, CalendarDay end, int depth, TaskNode root) {
		super(start, end, depth, root);
	}

	@Override
	public final void compute() {

		final TaskNode root = rootTask;
		final int currDepth = depth;

		final String[] columnKeys = new String[currDepth];

		for (int i = 0; i < currDepth; i++) {
			columnKeys[i] = UiToolbox.levelTooltip(i + 1);
		}

		final Map<TaskNode, Integer> sumCache = new LinkedHashMap<>();
		final StopWatch prepareTimer = StopWatch.start("prepare sum data");
		// Sums the metric values of every node down to the given depth
		TaskTreeWalker.of(root, currDepth - 1).forEachWithDepth((currNode, remainingDepth) -> {

			int sum = 0;
			for(CalendarDay day : days()) {
				if(remainingDepth == 0)
					sum += currNode.getTotalMinutes(day);
				else
					sum += currNode.getOwnMinutes(day);
			}

			sumCache.put(currNode, sum);

		});
		prepareTimer.stop();

		final StopWatch timer = StopWatch.start("sum bar");

		final int[][] tree = new int[sumCache.size()][currDepth];

		for(int i = 0; i < currDepth; i++) {

			final Map<TaskNode, Integer> treeCache = new LinkedHashMap<>();
			final int level = i;

			TaskTreeWalker.of(root, i).forEachWithDepth((currNode, remainingDepth) -> {

				// Inside each level traversal, remaining depth 0 is the level's own node; its value sums its
				// subtree from sumCache, and its descendants are entered as 0 so each level has
				// one entry per row.
				if(remainingDepth == 0) {

					Counter sum = new Counter(0);
					TaskTreeWalker.of(currNode, currDepth - level - 1).forEach(n -> sum.add(sumCache.get(n)));

					Toolbox.checkFirstIsNull(treeCache.put(currNode, sum.value));
					// fillMap must add exactly the descendants this level's walk skips, so every
					// level map holds as many entries as sumCache, in the same order, for rows to
					// line up.
					fillMap(currNode, currDepth - level - 1, treeCache);

				} else {
					Toolbox.checkFirstIsNull(treeCache.put(currNode, sumCache.get(currNode)));
				}

			});

			// Entries are written in reverse visit order: with 4 entries the first node visited
			// lands in row 3 and the last in row 0.
			int row = treeCache.size() - 1;
			for(int sum : treeCache.values()) {
				tree[row][i] = sum;
				row--;
			}

		}

		timer.stop();

		final boolean[] emptyMap = buildExclusionMask(tree);
		final double[][] filteredTree = filterValues(tree, emptyMap);

		final List<Color> colors = buildColors(root, emptyMap);

		rowKeys = buildLabels(root, emptyMap);

		final String[][] comments = buildComments(root, currDepth, emptyMap);

		final CategoryDataset dataset = DatasetUtilities.createCategoryDataset(rowKeys, columnKeys, filteredTree);

		this.dataset = dataset;
		this.colors = colors;
		this.comments = comments;

	}

	private void fillMap(TaskNode currNode, int maxDepth, Map<TaskNode, Integer> treeCache) {

		if(maxDepth == 0)
			return;

		for(TaskNode childNode : currNode.children) {
			// checkFirstIsNull fails if a node is entered twice in the same level map.
			Toolbox.checkFirstIsNull(treeCache.put(childNode, 0));
			fillMap(childNode, maxDepth - 1, treeCache);
		}
	}

	private String[][] buildComments(TaskNode root, int currDepth, boolean[] emptyMap) {

		final String[][] comments = new String[emptyMap.length][currDepth];
		// Counters are used because the lambda cannot reassign captured locals.
		final Counter visitedRows = Counter.create(0);
		final Counter keptRows = Counter.create(0);

		for(int i = 0; i < emptyMap.length; i++) {
			comments[i] = new String[currDepth];
		}

		int nonEmptyCount = 0;
		for(boolean empty : emptyMap) {
			if(!empty)
				nonEmptyCount++;
		}
		final int count = nonEmptyCount;

		TaskTreeWalker.of(root, currDepth - 1).forEachWithDepth((currNode, remainingDepth) -> {

			visitedRows.add(1);

			// Rows are stored in reverse walk order, so the k-th visited node maps to mask index
			// length - k; with 5 rows the first visited node checks index 4. A true entry skips
			// the node entirely.
			if(emptyMap[emptyMap.length - visitedRows.value]) {
				return;
			}

			keptRows.add(1);

			// Kept rows are also filled from the end: with 3 kept rows the first kept node goes to
			// index 2.
			final int i = count - keptRows.value;

			for(CalendarDay day : days()) {

				final String value = currNode.getComment(day.toInt());
				if(value == null || value.isEmpty()) {
					continue;
				}

				for(int x = 0; x < currDepth; x++) {
					// Each label joins the non-empty values with Globals.lineSeparator and is copied
					// into every depth column.
					comments[i][x] = comments[i][x] == null ? value : comments[i][x] + Globals.lineSeparator + value;
				}

			}

		});

		return comments;
	}

	public final int count() {
		// The depth doubles as the number of columns, one per level.
		return depth;
	}

}
