/*
 * Callback that EscapeKeyListener runs through onEscape on each action event it receives.
 */
package unnamed;

public interface EscapeAction {
	
	public void onEscape();

}
