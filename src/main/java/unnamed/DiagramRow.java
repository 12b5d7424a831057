package unnamed;

/**
 * One diagram row; next is set later, when the following row is built.
 */
public final class DiagramRow {

	final int abstract__2, assert__2, boolean__2;
	public TaskNode node;
	TaskNode next;
	final TaskNode start;
	final String text;

	DiagramRow(TaskNode start, TaskNode node, int total, int children, int self, String text) {
		this.node = node;
		this.start = start;
		this.abstract__2 = total;
		this.assert__2 = children;
		this.boolean__2 = self;
		this.text = text;
	}

}
