/*
 * Wraps a DiagramRow so a table cell shows its node's display name.
 */
package unnamed;

public final class DiagramRowValue {

	final DiagramRow entry;

	public DiagramRowValue(DiagramRow row) {
		this.entry = row;
	}

	@Override
	public final String toString() {
		return Toolbox.taskDisplayName(entry.node);
	}
}
