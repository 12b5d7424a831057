package unnamed;

/**
 * The tasks can have three states.
 * 
 * 
 */
public enum aP {
	/**
	 * Declaration order sets the ordinals, so reordering changes ordinal() and compareTo().
	 */
	INACTIVE,
	ACTIVE,
	PAUSED
}
