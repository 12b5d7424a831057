package unnamed;

/**
 * Pairs minutes with a comment.
 * 
 * 
 */
public final class ChartCell  {
	
	/**
	 * Both fields are public and start as 0 and null.
	 */
	public  int    minutes;
	        	
 	/**
 	 * comment may stay null; nothing in this class replaces it with an empty string.
 	 */
 	public  String comment;


} // ChartCell
