package unnamed;

/**
 * One diagram row; next is set later, when the following row is built.
 */
public final class DiagramRow {

	final int total, children, self;
	public v node;
	v next;
	final v start;
	final String text;

	DiagramRow(v start, v node, int total, int children, int self, String text) {
		this.node = node;
		this.start = start;
		this.total = total;
		this.children = children;
		this.self = self;
		this.text = text;
	}

}
