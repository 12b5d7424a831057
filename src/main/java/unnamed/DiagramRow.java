package unnamed;

/**
 * One diagram row; nextNode is set later, when the following row is built.
 */
public final class DiagramRow {

	final int totalMinutes, selfMinutes, childrenMinutes;
	public TaskNode node;
	TaskNode nextNode;
	final TaskNode rootNode;
	final String comments;

	DiagramRow(TaskNode rootNode, TaskNode node, int totalMinutes, int selfMinutes, int childrenMinutes, String comments) {
		this.node = node;
		this.rootNode = rootNode;
		this.totalMinutes = totalMinutes;
		this.selfMinutes = selfMinutes;
		this.childrenMinutes = childrenMinutes;
		this.comments = comments;
	}

}
