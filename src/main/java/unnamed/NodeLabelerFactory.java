/*
 * Holds one CountingStart and, for each non-null TaskNameMode passed in, returns a new
 * TooltipBuilder built around it.
 */
package unnamed;

public final class NodeLabelerFactory {
	private final CountingStart source;
	
	NodeLabelerFactory(CountingStart source) {
		this.source = source;
	}
	
	public final NodeLabeler create(TaskNameMode mode) {
		Toolbox.checkNotNull(mode);
		return new TooltipBuilder(this.source, mode);
	}
}
