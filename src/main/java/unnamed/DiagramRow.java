package unnamed;

/**
 * One diagram row; next is set later, when the following row is built.
 */
public final class DiagramRow {

	final int totalMinutes, selfMinutes, childrenMinutes;
	public TaskNode node;
	TaskNode nextNode;
	final TaskNode rootNode;
	final String comments;

	DiagramRow(TaskNode start, TaskNode node, int total, int children, int self, String text) {
		this.node = node;
		this.rootNode = start;
		this.totalMinutes = total;
		this.selfMinutes = children;
		this.childrenMinutes = self;
		this.comments = text;
	}

}
