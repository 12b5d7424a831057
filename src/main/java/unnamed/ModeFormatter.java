package unnamed;

public final class ModeFormatter implements ValueFormatter {
	ModeFormatter() {}

	/**
	 * Maps each known mode to its localized label; any other mode goes to boolean_.abstract__20
	 * and yields null.
	 */
	public final String format(Object obj) {
		x mode = (x) obj;
		if(mode == x.PLAIN)
			return default_.abstract__6("Task.NameFormatter.Mode.PLAIN");
		if(mode == x.RECURSIVE)
			return default_.abstract__6("Task.NameFormatter.Mode.RECURSIVE");
		
		boolean_.abstract__20(new Object[] {mode});
		return null;
	}
}
