package unnamed;

public final class ModeFormatter implements ValueFormatter {
	ModeFormatter() {}

	/**
	 * Maps each known mode to its localized label; any other mode goes to Toolbox.unreachable
	 * and throws.
	 */
	public final String format(Object obj) {
		TaskNameMode mode = (TaskNameMode) obj;
		if(mode == TaskNameMode.PLAIN)
			return Messages.getText("Task.NameFormatter.Mode.PLAIN");
		if(mode == TaskNameMode.RECURSIVE)
			return Messages.getText("Task.NameFormatter.Mode.RECURSIVE");
		
		Toolbox.unreachable(new Object[] {mode});
		return null;
	}
}
