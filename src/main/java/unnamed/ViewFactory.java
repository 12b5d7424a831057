package unnamed;

public final class ViewFactory {
	private final y source;
	
	ViewFactory(y source) {
		this.source = source;
	}
	
	/**
	 * mode is checked for null before the view is built.
	 */
	public final w create(x mode) {
		boolean_.assert__3(mode);
		return new aH(this.source, mode);
	}
}
