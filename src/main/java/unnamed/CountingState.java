package unnamed;

/**
 * The tasks can have three states.
 * 
 * 
 */
public enum CountingState {
	/**
	 * Declaration order sets the ordinals, so reordering changes ordinal() and compareTo().
	 */
	INACTIVE,
	/**
	 * INACTIVE is declared first and so has ordinal 0, ahead of ACTIVE and PAUSED.
	 */
	ACTIVE,
	PAUSED
}
