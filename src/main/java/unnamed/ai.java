package unnamed;

public final class ai {
	private final CountingStart source;
	
	ai(CountingStart source) {
		this.source = source;
	}
	
	/**
	 * mode is checked for null before the view is built.
	 */
	public final w abstract__2(TaskNameMode mode) {
		Toolbox.checkNotNull(mode);
		return new TooltipBuilder(this.source, mode);
	}
}
